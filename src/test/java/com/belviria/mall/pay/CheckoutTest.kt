/*
 * Drives the order checkout screen from three entry points: the cart, buy now on a goods page, and
 * a VIP pack page. Each test then checks the order that submit created by reading it back with
 * Shop.order. buyNow and submit form the shared path. The first opens goods 2004 and taps buy. The
 * second taps submit, waits for checkout to finish, and returns the intent that would start
 * OrderPayActivity, whose orderId extra leads to the stored order. Activities are kept with
 * Host.keep and closed by Host.closeAll after each test.
 */
package com.belviria.mall.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.cart.Shop
import com.belviria.mall.main.level.buy.detail.LevelProductDetailActivity
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.main.my.address.HarvestAddressActivity
import com.belviria.mall.main.my.order.delivery.OrderDeliveryActivity
import com.belviria.mall.main.my.store.StoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CheckoutTest {
    /**
     * Closes every kept activity after each test, so screens and dialogs do not carry over into
     * the next one.
     */
    @After fun close() { Host.closeAll() }

    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }

        /** Buy now on the oil filter's goods page: the checkout screen. */
        fun buyNow(): OrderDeliveryActivity {
            // Goods 2004 is the oil filter used throughout; buy now skips the cart.
            val goods = Host.keep(Robolectric.buildActivity(ShopActivity::class.java, Intent().putExtra("goodsId", "2004")).setup())
            Host.idleUntil(1)
            Shop.tap(goods.window.decorView, R.id.actShopBuyTv)
            return Host.next(goods, OrderDeliveryActivity::class.java).get().also { Host.idleUntil(1) }
        }

        /** Submits and answers the order the pay screen is opened for. */
        fun submit(checkout: Activity): Intent {
            Shop.tap(checkout.window.decorView, R.id.actOrderSubmit)
            // The checkout finishing marks that the order answer has come back; only then is the
            // started pay intent read.
            Host.idleUntil(3) { checkout.isFinishing }
            return Shop.started(checkout, OrderPayActivity::class.java)
        }
    }

    /**
     * Two cart lines, of which only the oil filter is selected and its count raised to 2: 35.0 × 2
     * = 70.0. That amount must match the screen, the pay intent and the stored order, with no
     * other expenses.
     */
    @Test fun deliveryFromCartWithDefaultAddressPlacesTheOrderAsShown() {
        Shop.member()
        Shop.address()
        Shop.cart("2004", "20041")
        Shop.cart("2003", "20031")
        val home = Shop.cartTab()
        Shop.tap(Shop.row(home.window.decorView, "机油滤清器"), R.id.item_cate_selectIv)
        Shop.tap(home.window.decorView, R.id.fragShopCartSubmit)
        val checkout = Host.next(home, OrderDeliveryActivity::class.java).get()
        Host.idleUntil(1)
        val root = checkout.window.decorView
        // The message argument prints every text on the screen when the check fails.
        assertTrue(Host.texts(root).toString(), Host.texts(root).containsAll(listOf("李四", "13712345678", "默认", "机油滤清器", "共1件", "¥ 35.0")))
        Shop.tap(root, R.id.item_cate_jia)
        assertEquals("¥ 70.0", Shop.text(root, R.id.actOrderAmountTv))
        val pay = submit(checkout)
        assertEquals(70.0, pay.getDoubleExtra("totalAmount", 0.0), 0.0)
        val order = Shop.order(pay.getStringExtra("orderId")!!)
        assertEquals(70.0, order["totalAmount"].asDouble, 0.0)
        assertEquals(0.0, order["otherExpensesAmount"].asDouble, 0.0)
        assertEquals("李四", order["receiveName"].asString)
        assertEquals(2, order["distributionMode"].asInt)
        // The ordered line leaves the cart, so only the unselected sku 20031 remains.
        assertEquals(setOf("20031"), Shop.lines().keys)
        assertTrue(Host.idleUntil { Shop.rowOrNull(home.window.decorView, "机油滤清器") == null })
    }

    /**
     * The pickup tab first shows a default store, then the user picks another one from
     * StoreActivity.
     */
    @Test fun pickupAtAStorePickedFromTheListWithAnArrivalTime() {
        Shop.member()
        val checkout = buyNow()
        val root = checkout.window.decorView
        Shop.tap(root, R.id.actOrderDeliveryTab2)
        assertTrue(Host.idleUntil { Shop.text(root, R.id.actOrderNameTv) == "天河体育中心店" })
        Shop.tap(root, R.id.actOrderSelectAddress)
        // Builds the requested screen from the very intent checkout asked for, and hands its
        // result back with receiveResult, because separately built Robolectric activities pass no
        // results to each other.
        val asked = shadowOf(checkout).nextStartedActivityForResult
        val stores = Host.keep(Robolectric.buildActivity(StoreActivity::class.java, asked.intent).setup())
        Host.idleUntil(1)
        Shop.tapText(stores.window.decorView, "南山科技园店")
        shadowOf(checkout).receiveResult(asked.intent, shadowOf(stores).resultCode, shadowOf(stores).resultIntent)
        assertEquals("南山科技园店", Shop.text(root, R.id.actOrderNameTv))
        Shop.tap(root, R.id.actOrderSelectTime)
        Host.idleUntil(1)
        Shop.tapText(Host.dialog()!!.window!!.decorView, "14:00-18:00")
        val time = Shop.text(root, R.id.actOrderSelectTimeTv)
        // The chosen slot is stored with the date in front of it, and the same string must reach
        // arrivalStoreTime.
        assertTrue(time, time.matches(Regex("\\d{4}-\\d\\d-\\d\\d 14:00-18:00")))
        val order = Shop.order(submit(checkout).getStringExtra("orderId")!!)
        assertEquals("南山科技园店", order["receiveName"].asString)
        // Pickup orders carry distributionMode 1 with the store as the receiver; the delivery
        // order in the cart test carries 2.
        assertEquals(1, order["distributionMode"].asInt)
        assertEquals(time, order["arrivalStoreTime"].asString)
    }

    @Test fun deliveryNeedsAnAddressPickedFromTheAddressList() {
        Shop.member()
        val checkout = buyNow()
        val root = checkout.window.decorView
        assertEquals("请选择收货地址", Shop.text(root, R.id.actOrderDetailTv))
        Shop.tap(root, R.id.actOrderSubmit)
        assertEquals("请选择收获地址", Shop.toast())
        Shop.tap(root, R.id.actOrderDeliveryTab1)
        Host.idleUntil(1)
        assertEquals("请选择收货地址", Shop.text(root, R.id.actOrderDetailTv))
        // The address is created only after checkout opened without one, so it must come through
        // the address list.
        Shop.address()
        Shop.tap(root, R.id.actOrderSelectAddress)
        val asked = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(HarvestAddressActivity::class.java.name, asked.intent.component!!.className)
        val list = Host.keep(Robolectric.buildActivity(HarvestAddressActivity::class.java, asked.intent).setup())
        Host.idleUntil(1)
        Shop.tapText(list.window.decorView, "李四")
        shadowOf(checkout).receiveResult(asked.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        assertEquals("李四", Shop.text(root, R.id.actOrderNameTv))
        assertEquals("李四", Shop.order(submit(checkout).getStringExtra("orderId")!!)["receiveName"].asString)
    }

    /**
     * Goods 2101 is a VIP pack, whose submit first asks in a dialog.
     */
    @Test fun vipPackAsksBeforeItIsSubmitted() {
        Shop.member()
        Shop.address()
        val pack = Host.keep(Robolectric.buildActivity(LevelProductDetailActivity::class.java, Intent().putExtra("goodsId", "2101")).setup())
        Host.idleUntil(1)
        Shop.tap(pack.window.decorView, R.id.gotoBuy)
        val checkout = Host.next(pack, OrderDeliveryActivity::class.java).get()
        Host.idleUntil(1)
        Shop.tap(checkout.window.decorView, R.id.actOrderSubmit)
        val title = Host.dialog()!!.findViewById<android.widget.TextView>(R.id.dialog_tips_title)!!
        assertEquals("此订单是购买VIP礼包订单，确认提交？", title.text.toString())
        // The top byte of the color is its alpha, and 0xFF means fully opaque.
        assertTrue(title.currentTextColor ushr 24 == 0xFF)
        Shop.confirm("放弃")
        Host.idleUntil(1)
        // Declining starts nothing; after continuing, the pay intent and the stored order both
        // carry upgradeGiftFlag 1.
        assertNull(shadowOf(checkout).nextStartedActivity)
        Shop.tap(checkout.window.decorView, R.id.actOrderSubmit)
        Shop.confirm("继续付款")
        Host.idleUntil(3) { checkout.isFinishing }
        val pay = Shop.started(checkout, OrderPayActivity::class.java)
        assertEquals(1, pay.getIntExtra("upgradeGiftFlag", 0))
        assertEquals(1, Shop.order(pay.getStringExtra("orderId")!!)["upgradeGiftFlag"].asInt)
        assertEquals(View.VISIBLE, checkout.findViewById<View>(R.id.userDetail)!!.visibility)
    }
}
