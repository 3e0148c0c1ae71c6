/*
 * Covers OrderPayActivity: paying from the change balance, a balance below the total, WeChat Pay
 * and Alipay, leaving, an expired order, the countdown stopping on close, and the success page.
 * payScreen places a one-oil-filter order through the server API, keeps a HomeActivity as the
 * starting screen, and opens the pay screen through the static gotoOrderPayActivity entry. It
 * passes the order's id, total and closing time. Tests then inspect intents the screen started
 * with Shop.started and read the order back, where state 0 is unpaid and 1 is paid in these
 * checks.
 */
package com.belviria.mall.pay

import android.content.Intent
import android.os.Looper
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.cart.Shop
import com.belviria.mall.main.my.order.OrderActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.pay.fail.OrderPayFailActivity
import com.belviria.mall.pay.success.OrderPaySuccessActivity
import com.belviria.mall.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayTest {
    @After fun close() { Host.closeAll() }

    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    /** An order of one oil filter (35) placed on the stand-in, and its pay screen opened through the app's entry. */
    private fun payScreen(closes: String? = null): OrderPayActivity {
        // A pickup order of one unit of goods 2004, sku 20041, so the total is the 35 the tests
        // expect.
        val r = Shop.call("mall-trade/app/order/addOrder", """{"distributionMode":1,"receiveName":"天河体育中心店","includeFreightFlag":0,
            "orderGoodsVOList":[{"count":1,"goodsId":"2004","goodsSkuId":"20041"}]}""").getAsJsonObject("result")
        val home = Host.keep(Robolectric.buildActivity(HomeActivity::class.java).setup())
        // A given closes replaces the order's closing time, which lets a test open an order that
        // has already expired.
        OrderPayActivity.gotoOrderPayActivity(r["id"].asString, r["totalAmount"].asDouble, closes ?: r["closeExpirationTime"].asString, 0)
        return Host.next(home, OrderPayActivity::class.java).get().also { Host.idleUntil(1) }
    }

    private fun orderId(pay: OrderPayActivity) = pay.intent.getStringExtra("orderId")!!

    @Test fun balancePaysThroughTheServer() {
        // This member's change balance shows 500.00 on screen, and paying 35 must leave 465.00.
        Shop.member("13700000070")
        val pay = payScreen()
        val root = pay.window.decorView
        assertTrue(Host.texts(root).toString(), Host.texts(root).containsAll(listOf("35.", "00", "(余¥500.00)")))
        // Just after the order is placed, the countdown reads 29 minutes and some seconds.
        assertTrue(Shop.text(root, R.id.payTime).startsWith("支付剩余时间：29:"))
        Shop.tap(root, R.id.localPay)
        Shop.tap(root, R.id.nowPay)
        Shop.confirm()
        assertTrue(Host.idleUntil { pay.isFinishing })
        Shop.started(pay, OrderPaySuccessActivity::class.java)
        assertEquals(1, Shop.order(orderId(pay))["state"].asInt)
        assertEquals("465.00", Shop.call("mall-trade/app/cashAccount/getAccountBalance", "")["result"].asString)
    }

    @Test fun balanceBelowTheTotalIsRefusedOnScreen() {
        // The default member cannot cover 35, so the tap is refused with a toast before any
        // confirm dialog, and the order stays unpaid.
        Shop.member()
        val pay = payScreen()
        Shop.tap(pay.window.decorView, R.id.localPay)
        Shop.tap(pay.window.decorView, R.id.nowPay)
        assertEquals("零钱余额不足，请更换其他支付方式", Shop.toast())
        assertNull(Host.dialog())
        assertEquals(0, Shop.order(orderId(pay))["state"].asInt)
    }

    @Test fun weChatPayStaysUnpaidAndItsResultReturnsThroughTheEntryScreen() {
        Shop.member()
        val pay = payScreen()
        // With neither localPay nor aliPay tapped, WeChat Pay is used: the screen stays open,
        // starts nothing, and the order stays unpaid.
        Shop.tap(pay.window.decorView, R.id.nowPay)
        Host.idleUntil(2)
        assertFalse(pay.isFinishing)
        assertNull(shadowOf(pay).nextStartedActivity)
        assertEquals(0, Shop.order(orderId(pay))["state"].asInt)
        val entry = Host.keep(Robolectric.buildActivity(WXPayEntryActivity::class.java).create())
        // errCode −2 is the WeChat SDK's user-cancel code; extData carries the order id between
        // commas, and the entry screen turns it into the fail page for that order.
        entry.onResp(PayResp().apply { errCode = -2; extData = "ORDER_PAY,${orderId(pay)},0" })
        assertEquals(orderId(pay), Shop.started(entry, OrderPayFailActivity::class.java).getStringExtra("orderId"))
        assertTrue(pay.isFinishing && entry.isFinishing)
    }

    @Test fun alipayStandInAnswersUnpaidAndPayAgainClosesTheFailPage() {
        Shop.member()
        val pay = payScreen()
        Shop.tap(pay.window.decorView, R.id.aliPay)
        Shop.tap(pay.window.decorView, R.id.nowPay)
        assertTrue(Host.idleUntil { pay.isFinishing })
        // The fail page is built from the exact intent the pay screen started, so its extras are
        // the ones the app sent.
        val fail = Host.keep(Robolectric.buildActivity(OrderPayFailActivity::class.java, Shop.started(pay, OrderPayFailActivity::class.java)).setup())
        assertEquals(0, Shop.order(orderId(pay))["state"].asInt)
        Shop.tap(fail.window.decorView, R.id.gotoOrderDetail)
        assertEquals(orderId(pay), Shop.started(fail, OrderDetailsActivity::class.java).getStringExtra("id"))
        Shop.tap(fail.window.decorView, R.id.rePay)
        assertTrue(fail.isFinishing)
    }

    @Test fun leavingAsksFirst() {
        Shop.member()
        val pay = payScreen()
        Shop.tap(pay.window.decorView, R.id.actBaseBackLl)
        assertTrue(Host.texts(Host.dialog()!!.window!!.decorView).contains("确定要放弃支付吗？"))
        Shop.confirm("继续支付")
        assertFalse(pay.isFinishing)
        Shop.tap(pay.window.decorView, R.id.actBaseBackLl)
        Shop.confirm("放弃支付")
        assertTrue(pay.isFinishing)
        assertEquals(orderId(pay), Shop.started(pay, OrderDetailsActivity::class.java).getStringExtra("id"))
    }

    @Test fun anExpiredOrderCannotBePaid() {
        Shop.member()
        // A closing time in the past makes the header show the closed message, and paying then
        // only toasts.
        val pay = payScreen("2000-01-01 00:00:00")
        assertEquals("支付超时，订单已关闭", Shop.text(pay.window.decorView, R.id.payTime))
        Shop.tap(pay.window.decorView, R.id.nowPay)
        assertEquals("支付超时，订单已关闭", Shop.toast())
        assertNull(shadowOf(pay).nextStartedActivity)
    }

    @Test fun closingTheScreenStopsItsCountdown() {
        Shop.member()
        payScreen()
        Host.closeAll()
        // After all screens close and 2000 ms pass, Duration.ZERO means nothing is left scheduled
        // on the main looper.
        Host.later(2000)
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test fun successPageRecommendsAndLeadsHomeOrToTheOrder() {
        Shop.member()
        val home = Host.keep(Robolectric.buildActivity(HomeActivity::class.java).setup())
        // The success page is opened directly with orderId "42", so the detail link must pass that
        // id on.
        val done = Host.keep(Robolectric.buildActivity(OrderPaySuccessActivity::class.java, Intent().putExtra("orderId", "42")).setup())
        val grid = done.findViewById<android.widget.GridView>(R.id.recommend)!!
        assertTrue(Host.idleUntil { (grid.adapter?.count ?: 0) > 0 })
        Shop.tap(done.window.decorView, R.id.gotoOrderDetail)
        assertEquals("42", Shop.started(done, OrderDetailsActivity::class.java).getStringExtra("id"))
        Shop.tap(done.window.decorView, R.id.myOrder)
        // My orders opens with tab 2.
        assertEquals(2, Shop.started(done, OrderActivity::class.java).getIntExtra("tab", 0))
        Shop.tap(done.window.decorView, R.id.gotoMain)
        Host.idleUntil(1)
        // Going home finishes only the success page; the kept home screen stays.
        assertTrue(done.isFinishing && !home.isFinishing)
    }
}
