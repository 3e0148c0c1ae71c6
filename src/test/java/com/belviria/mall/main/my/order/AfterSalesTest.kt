package com.belviria.mall.main.my.order

import android.view.View
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.my.after.AfterSalesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AfterSalesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    /** My tab → 退货/售后: lines in progress, then refunded ones; a row's 联系客服 opens the chat. (Seed member, read only.) */
    @Test fun twoTabsListTheirLines() {
        Host.login()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.actMainTab5)!!.performClick()
        Host.idleUntil(1)
        home.findViewById<View>(R.id.fragMyOrderTab5)!!.performClick()
        val a = Host.next(home, AfterSalesActivity::class.java).get()
        val inProgress = shown(a, "空气滤清器")
        assertTrue(inProgress.containsAll(listOf("处理中", "退货处理中", "x2")))
        assertFalse("双USB车载充电器" in inProgress)

        Host.clickText(a.window.decorView, "已退款")
        assertTrue(shown(a, "双USB车载充电器").contains("退款已完成"))
        tap(a.window.decorView, "联系客服")
        assertEquals(ChatActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
