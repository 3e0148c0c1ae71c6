/*
 * Tests OrderActivity's state tabs, search and row buttons, and AfterSalesActivity's two tabs, all
 * under Robolectric against the server Host.useServer starts. fromMyTab reaches a screen the way a
 * user does, through the home screen's 我的 tab, while one test builds OrderActivity directly. Rows
 * are read as texts from the CategorySelectView's list: states() keeps only the 待 labels, and
 * "(共n件):" texts tell the orders apart by item count. Each order test makes its own Shopper and
 * checks the server's record after each action.
 */
package com.belviria.mall.main.my.order

import android.view.View
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.my.after.AfterSalesActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.pay.OrderPayActivity
import com.belviria.mall.view.CategorySelectView
import com.belviria.mall.view.SearchView
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The order list (J1) and the after-sales list, as the My tab opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row on screen
class OrderListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }

        /** Home → 我的 → the entry [id]: the screen it starts. */
        fun <T : android.app.Activity> fromMyTab(id: Int, type: Class<T>): T {
            // A new HomeActivity is built on each call, so nothing carries over between the
            // screens a test opens.
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.findViewById<View>(R.id.actMainTab5)!!.performClick()
            // Lets the tab's content settle, so that the entry [id] can be found on it.
            Host.idleUntil(1)
            home.findViewById<View>(id)!!.performClick()
            return Host.next(home, type).get()
        }
    }

    private fun OrderActivity.rows() = findViewById<CategorySelectView>(R.id.actOrderSelectView)!!.listView
    /**
     * Keeps the waiting states (待支付, 待收货) and drops labels such as 已关闭, so a count of the results
     * counts open orders.
     */
    private fun List<String>.states() = filter { it.startsWith("待") }

    /** 待付款 shows only unpaid orders; 全部 all; search narrows; 去付款 and a row tap open pay and details. */
    @Test fun stateTabSearchPayAndDetails() {
        val s = Shopper()
        val unpaid = s.order()
        Host.server.ship(s.order(2))
        // Three orders: one item unpaid, two items shipped, three items unpaid; the item counts
        // make each row recognisable.
        s.order(3)
        val screen = fromMyTab(R.id.fragMyOrderTab1, OrderActivity::class.java)
        val rows = screen.rows()
        Host.idleUntil { Host.texts(rows).states().size == 2 }
        // The first tab lists only the two unpaid orders, the three-item one first and then the
        // one-item one.
        assertEquals(listOf("待支付", "待支付"), Host.texts(rows).states())
        assertEquals(listOf("(共3件):", "(共1件):"), Host.texts(rows).filter { it.startsWith("(共") })

        Host.clickText(screen.window.decorView, "全部")
        Host.idleUntil { "待收货" in Host.texts(rows) }
        // With 全部, the shipped two-item order appears between the two unpaid ones.
        assertEquals(listOf("待支付", "待收货", "待支付"), Host.texts(rows).states())

        screen.findViewById<SearchView>(R.id.actOrderSearchView)!!.editText.setText(s.order(unpaid)["code"] as String)
        // Moves the clock 600 ms before waiting for the list to narrow to the one order with that
        // code.
        Host.later(600)
        Host.idleUntil { Host.texts(rows).states().size == 1 }
        assertEquals(listOf("(共1件):"), Host.texts(rows).filter { it.startsWith("(共") })

        Host.clickText(rows, "去付款")
        val pay = shadowOf(screen).nextStartedActivity
        assertEquals(OrderPayActivity::class.java.name, pay.component!!.className)
        assertEquals(unpaid, pay.getStringExtra("orderId"))
        // 45.0 is one ¥35 item plus ¥10 freight, as Shopper.order makes it.
        assertEquals(45.0, pay.getDoubleExtra("totalAmount", 0.0), 0.0)
        rows.row("(共1件):").performClick()
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(unpaid, details.getStringExtra("id"))
    }

    /** Cancel (redrawn as closed on 全部), delete (its dialog can be declined), confirm receipt (leaves a filtered tab). */
    @Test fun rowActionsAskThenChangeTheOrder() {
        val s = Shopper()
        val shipped = s.order().also { Host.server.ship(it) }
        val unpaid = s.order(2)
        // Built directly rather than through fromMyTab; the state tab it opens on must list the
        // unpaid order's 取消订单.
        val screen = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
        val rows = screen.rows()
        Host.idleUntil { "取消订单" in Host.texts(rows) }
        Host.clickText(rows, "取消订单")
        answer("是否取消此订单？")
        Host.idleUntil { "已关闭" in Host.texts(rows) }
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast())
        // Gson reads the state as a Double; 7.0 is the state the cancelled order now has on the
        // server.
        assertEquals(7.0, s.order(unpaid)["state"])
        assertTrue("删除订单" in Host.texts(rows.row("已关闭")))

        Host.clickText(rows, "删除订单")
        // The first delete is declined with 取消, which leaves the row so the same button can be
        // clicked again.
        answer("是否删除此订单？", "取消")
        Host.clickText(rows, "删除订单")
        answer("是否删除此订单？")
        Host.idleUntil { "已关闭" !in Host.texts(rows) }
        assertEquals("50030", s.call("mall-trade/app/order/getOrderById", "id=$unpaid")["code"])

        Host.clickText(screen.window.decorView, "待收货")
        Host.idleUntil { "确认收货" in Host.texts(rows) }
        Host.clickText(rows, "确认收货")
        answer("是否确认收货？")
        Host.idleUntil { "确认收货" !in Host.texts(rows) }
        // After confirmation the order leaves 待收货, so that tab has no row left, not even an item
        // count.
        assertEquals(3.0, s.order(shipped)["state"])
        assertTrue(Host.texts(rows).none { it.startsWith("(共") })
    }

    /** 退货/售后: lines in progress, then refunded ones, each row by its goods name. (The seed member, read only.) */
    @Test fun afterSalesTabsListTheirLines() {
        // Uses the seeded member instead of a Shopper; the test only reads its after-sales lines.
        Host.login()
        val a = fromMyTab(R.id.fragMyOrderTab5, AfterSalesActivity::class.java)
        assertFalse("双USB车载充电器" in shown(a, "空气滤清器"))
        Host.clickText(a.window.decorView, "已退款")
        assertFalse("空气滤清器" in shown(a, "双USB车载充电器"))
        // After Host.recreate the screen shows the in-progress line 空气滤清器 again.
        assertTrue("空气滤清器" in shown(Host.recreate(a), "空气滤清器"))
    }
}
