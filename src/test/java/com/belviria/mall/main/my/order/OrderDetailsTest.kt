/*
 * Drives OrderDetailsActivity and UpdateDistributionActivity under Robolectric against the server
 * that Host.useServer starts, with each test making a fresh Shopper and creating its orders over
 * the API. A test opens the details with only an order id and waits with shown() until a state
 * label appears. It then taps texts or views and checks three things: the intents the screen
 * starts, the dialogs answered through answer(), and the order as Shopper.order(id) reads it back
 * from the server. The delivery tests chain the two screens: changeDelivery returns both
 * activities, so the details can be checked again after the second screen finishes.
 */
package com.belviria.mall.main.my.order

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogReturnGoods
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.main.my.order.details.update.UpdateDistributionActivity
import com.belviria.mall.main.webview.WebViewActivity
import com.belviria.mall.pay.OrderPayActivity
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Order details (J2) and change delivery (J3). */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest {
    companion object {
        /**
         * Runs once before any test in the class; Host.server and every call a Shopper makes
         * depend on it.
         */
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    /** As a message or push opens it: only the order id. */
    private fun open(id: String) = Robolectric.buildActivity(OrderDetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity::class.java).putExtra("id", id)).setup().get()

    /**
     * Each call takes one intent off the activity's started queue and fails unless it targets
     * [type], so the calls must follow the taps in the order those taps started activities.
     */
    private fun started(from: android.app.Activity, type: Class<*>) = shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }

    /** Unpaid: countdown, receiver, goods, freight; copy the number, freight page, chat, pay, cancel, delete. */
    @Test fun unpaidOrderPaysCancelsAndDeletes() {
        val s = Shopper()
        val id = s.order()
        // The number the screen shows is not the id; it is read back from getOrderById so that the
        // 订单编号 text and the copied text can be compared with it.
        val code = s.order(id)["code"] as String
        val d = open(id)
        val texts = shown(d, "待支付")
        // Only the shape of the countdown is checked (two digits, colon, two digits), so the test
        // does not depend on how much time is left; the message lists every shown text if no line
        // matches.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("请在\\d\\d:\\d\\d内完成支付，超时订单将自动取消")) })
        assertTrue(texts.containsAll(listOf("送货上门", "李四", s.phone, "广东省深圳市南山区科技园1号", "机油滤清器", "商品小计（1）",
            "订单编号：$code", "修改配送", "取消订单", "去支付")))
        // Shopper.order sends one ¥35 item with ¥10 freight; trim lets the label carry spaces
        // around the amount.
        assertTrue(texts.any { it.trim() == "¥ 10.0" }) // freight, as other expenses

        // 复制 goes through Host.clickText, while 运费说明 and 联系客服 go through tap, which climbs from
        // the TextView to the nearest parent that has a click listener.
        Host.clickText(d.window.decorView, "复制")
        assertEquals(code, clipboard())
        tap(d.window.decorView, "运费说明")
        assertEquals(Host.server.baseUrl() + "mall/freight.html", started(d, WebViewActivity::class.java).getStringExtra("url"))
        tap(d.window.decorView, "联系客服")
        started(d, ChatActivity::class.java)
        Host.clickText(d.window.decorView, "去支付")
        assertEquals(id, started(d, OrderPayActivity::class.java).getStringExtra("orderId"))

        Host.clickText(d.window.decorView, "取消订单")
        // the details ask with no title or text, only the two buttons
        assertTrue(Host.idleUntil { dialogWith("确定")?.let { Host.texts(it.window!!.decorView) } == listOf("取消", "确定") })
        // The dialog is found by its 确定 button alone, since it has no title or text to match.
        answer("确定")
        assertTrue("关闭原因：待支付取消" in shown(d, "已关闭"))
        Host.clickText(d.window.decorView, "删除订单")
        answer("是否删除此订单？")
        // The wait is not checked here; the result code below fails instead if the screen never
        // finishes.
        Host.idleUntil { d.isFinishing }
        assertEquals(10001, shadowOf(d).resultCode)
        // call is used rather than result, because result fails on any code but 200, and the
        // deleted order must now answer 50030.
        assertEquals("50030", s.call("mall-trade/app/order/getOrderById", "id=$id")["code"])
    }

    @Test fun leavingAnUnpaidOrderStopsItsCountdown() {
        // Built through the controller and not open(), so the test can drive pause, stop and
        // destroy itself.
        val c = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity::class.java).putExtra("id", Shopper().order())).setup()
        shown(c.get(), "待支付")
        c.pause().stop().destroy()
        Host.later(2000)
        // Two seconds after destroy, a zero next-task time means the main looper has nothing
        // queued, so no countdown tick outlives the screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    /** Shipped pickup: copy the tracking number, navigate with the installed map app, confirm receipt, call for a return. */
    @Test fun shippedPickupOrderNavigatesReceivesAndReturns() {
        val s = Shopper()
        // With a store the order is a pickup: distributionMode 1 and the store as receiveName,
        // which is why 到店自取 shows.
        val id = s.order(store = "南山科技园店")
        Host.server.ship(id)
        val tracking = s.order(id)["trackingNumber"] as String
        val d = open(id)
        val texts = shown(d, "待收货")
        assertTrue(texts.containsAll(listOf("到店自取", "物流单号：$tracking", "导航", "确认收货")))
        // Once shipped, the details no longer offer a change of delivery.
        assertFalse("修改配送" in texts)
        d.findViewById<View>(R.id.actOrderdetailsCopyDan)!!.performClick()
        assertEquals("物流单号：$tracking", clipboard())

        // Only this map package is installed, so the map chooser must list 高德地图 and leave out
        // 百度地图.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        tap(d.window.decorView, "导航")
        check(Host.idleUntil { dialogWith("高德地图") != null })
        assertFalse("百度地图" in Host.texts(dialogWith("高德地图")!!.window!!.decorView))
        Host.clickText(dialogWith("高德地图")!!.window!!.decorView, "高德地图")
        val map = shadowOf(d).nextStartedActivity
        assertEquals("com.autonavi.minimap", map.`package`)
        // The route carries the coordinates 22.5405/113.953, the same pair StoreTest expects for
        // 南山科技园店 in its own map link.
        assertTrue(map.dataString, map.dataString!!.startsWith("androidamap://route?") && "dlat=22.5405&dlon=113.953&dname=" in map.dataString!!)

        Host.clickText(d.window.decorView, "确认收货")
        answer("是否确认收货？")
        Host.idleUntil { "如发现质量问题，请在确认收货后7天内申请售后。" in Host.texts(d.window.decorView) }
        // The time shown must equal the confirmTime the server stored when receipt was confirmed.
        assertTrue("收货时间：" + s.order(id)["confirmTime"] in shown(d, "已收货"))

        // The permission is granted first, so the dialog's button can start the dial intent
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        Host.clickText(d.window.decorView, "申请退货")
        // The return dialog fills its phone number later, so the test waits until it is set before
        // tapping 拨打电话.
        check(Host.idleUntil { (dialogWith("拨打电话") as? DialogReturnGoods)?.phone?.isNotEmpty() == true })
        answer("请联系客服办理退货", "拨打电话")
        val dial = shadowOf(d).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:400-800-1234", dial.dataString)
    }

    /**
     * Waits for 修改配送 before clicking it, because the button only exists once the order has loaded.
     */
    private fun changeDelivery(id: String): Pair<OrderDetailsActivity, UpdateDistributionActivity> {
        val d = open(id)
        shown(d, "修改配送")
        Host.clickText(d.window.decorView, "修改配送")
        return d to Host.next(d, UpdateDistributionActivity::class.java).get()
    }

    /**
     * The row is found by its text; [id] picks the part of the row that carries the click
     * listener, item_address_ll for addresses and item_store_ll for stores.
     */
    private fun UpdateDistributionActivity.pick(text: String, id: Int) =
        findViewById<ListView>(R.id.actUpdateListView)!!.row(text).findViewById<View>(id)!!.performClick()

    private fun UpdateDistributionActivity.header() =
        listOf(R.id.actOrderNameTv, R.id.actOrderPhoneTv, R.id.actOrderDetailTv).map { findViewById<TextView>(it)!!.text.toString() }

    /** 修改配送 → another address → 保存: the receiver and the detail address are saved and the details show them. */
    @Test fun changedAddressIsSavedAndShown() {
        val s = Shopper()
        s.address("王五", "南山大道1号")
        s.address("赵六", "深南大道2号")
        val id = s.order()
        val (d, u) = changeDelivery(id)
        shown(u, "赵六")
        // Before any pick, the header shows the order's own receiver 李四, not either saved address.
        assertEquals(listOf("李四", s.phone, "广东省深圳市南山区科技园1号"), u.header())
        u.pick("赵六", R.id.item_address_ll)
        assertEquals(listOf("赵六", s.phone, "广东省深圳市南山区深南大道2号"), u.header())
        tap(u.window.decorView, "到店自提")
        // Switching the mode away and back fetches the address list again; the header must still
        // show the pick.
        tap(u.window.decorView, "配送到家") // the list is fetched again; the pick stays
        shown(u, "赵六")
        tap(u.window.decorView, "保存")
        Host.idleUntil { u.isFinishing }
        // The server keeps only the detail part as receiveAddress, while the header showed it with
        // the province, city and district in front.
        assertEquals(listOf("赵六", "深南大道2号"), s.order(id).let { listOf(it["receiveName"], it["receiveAddress"]) })
        assertTrue(shown(d, "深南大道2号").contains("赵六"))
    }

    /** 到店自提: saving asks for a store first; the chosen store is saved and the freight goes. */
    @Test fun storePickupNeedsAStore() {
        val s = Shopper()
        val id = s.order()
        val (d, u) = changeDelivery(id)
        tap(u.window.decorView, "到店自提")
        assertTrue(shown(u, "天河体育中心店").contains("请选择店铺地址"))
        tap(u.window.decorView, "保存")
        // Saving in pickup mode with no store chosen stays on the screen and only shows this
        // toast.
        assertEquals("请选择一个地址", ShadowToast.getTextOfLatestToast())
        u.pick("天河体育中心店", R.id.item_store_ll)
        tap(u.window.decorView, "保存")
        Host.idleUntil { u.isFinishing }
        val order = s.order(id)
        // Gson reads numbers as Double, hence 1.0 and 35.0; the total drops from 45 to 35 because
        // pickup has no ¥10 freight.
        assertEquals(listOf(1.0, "广州市天河区体育西路101号天河体育中心店", 35.0), listOf(order["distributionMode"], order["receiveAddress"], order["totalAmount"]))
        assertTrue(shown(d, "到店自取").contains("天河体育中心店"))
    }
}
