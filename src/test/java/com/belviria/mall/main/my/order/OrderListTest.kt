package com.belviria.mall.main.my.order

import android.view.View
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.pay.OrderPayActivity
import com.belviria.mall.view.CategorySelectView
import com.belviria.mall.view.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row on screen
class OrderListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    private fun list(activity: OrderActivity) = activity.findViewById<CategorySelectView>(R.id.actOrderSelectView)!!.listView

    /** My tab → 待付款: only unpaid orders; 全部 shows the rest; search narrows; pay and details open with the order. */
    @Test fun myTabOpensStateTabWithSearchPayAndDetails() {
        val s = Shopper()
        val unpaid = s.order()
        s.order(2).also { Host.server.ship(it) }
        s.order(3)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.actMainTab5)!!.performClick()
        Host.idleUntil(1)
        home.findViewById<View>(R.id.fragMyOrderTab1)!!.performClick()
        val screen = Host.next(home, OrderActivity::class.java).get()
        val rows = list(screen)
        Host.idleUntil { Host.texts(rows).count { it == "待支付" } == 2 }
        assertEquals(listOf("待支付", "待支付"), Host.texts(rows).filter { it.startsWith("待") })
        assertEquals(listOf("(共3件):", "(共1件):"), Host.texts(rows).filter { it.startsWith("(共") })

        Host.clickText(screen.window.decorView, "全部")
        Host.idleUntil { "待收货" in Host.texts(rows) }
        assertEquals(listOf("待支付", "待收货", "待支付"), Host.texts(rows).filter { it.startsWith("待") })

        screen.findViewById<SearchView>(R.id.actOrderSearchView)!!.editText.setText(s.order(unpaid)["code"] as String)
        Host.later(600)
        Host.idleUntil { "(共3件):" !in Host.texts(rows) && "待收货" !in Host.texts(rows) }
        assertEquals(listOf("(共1件):"), Host.texts(rows).filter { it.startsWith("(共") })

        Host.clickText(rows, "去付款")
        val pay = shadowOf(screen).nextStartedActivity
        assertEquals(OrderPayActivity::class.java.name, pay.component!!.className)
        assertEquals(unpaid, pay.getStringExtra("orderId"))
        assertEquals(45.0, pay.getDoubleExtra("totalAmount", 0.0), 0.0)

        rows.row("(共1件):").performClick()
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(unpaid, details.getStringExtra("id"))
    }

    /** Row buttons: cancel (redrawn as closed on 全部), delete with its dialog, confirm receipt (leaves a filtered tab). */
    @Test fun rowActionsAskThenChangeTheOrder() {
        val s = Shopper()
        val shipped = s.order().also { Host.server.ship(it) }
        val unpaid = s.order(2)
        val screen = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
        val rows = list(screen)
        Host.idleUntil { "取消订单" in Host.texts(rows) }

        Host.clickText(rows, "取消订单")
        answer("是否取消此订单？")
        Host.idleUntil { "已关闭" in Host.texts(rows) }
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast())
        assertEquals(7.0, s.order(unpaid)["state"])
        assertTrue("删除订单" in Host.texts(rows.row("已关闭")))

        Host.clickText(rows, "删除订单")
        answer("是否删除此订单？", "取消")
        assertTrue("已关闭" in Host.texts(rows))
        Host.clickText(rows, "删除订单")
        answer("是否删除此订单？")
        Host.idleUntil { "已关闭" !in Host.texts(rows) }
        assertEquals("50030", s.call("mall-trade/app/order/getOrderById", "id=$unpaid")["code"])

        Host.clickText(screen.window.decorView, "待收货")
        Host.idleUntil { "确认收货" in Host.texts(rows) }
        Host.clickText(rows, "确认收货")
        answer("是否确认收货？")
        Host.idleUntil { "确认收货" !in Host.texts(rows) }
        assertEquals(3.0, s.order(shipped)["state"])
        assertTrue(Host.texts(rows).none { it.startsWith("(共") })
    }
}
