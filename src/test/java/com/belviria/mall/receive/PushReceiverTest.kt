/*
 * Sends push-service broadcasts to the app's own package and checks how the app reacts when a
 * notification arrives and when one is opened. Steps.cleanUp runs before and after every test.
 * home signs up a fresh member, opens HomeActivity, then registers another member with the first
 * one's invite code, which the tests expect to leave one unread message. push puts the JSON into
 * extraMap and idles the main looper, so the receiver has run before the next assertion.
 */
package com.belviria.mall.receive

import android.content.Intent
import android.os.Looper
import android.view.View
import com.alibaba.sdk.android.push.MessageReceiver
import com.belviria.mall.Host
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.profit.ProfitBillActivity
import com.belviria.mall.start.Steps
import com.belviria.mall.util.UserUtil
import com.welvetra.base.event.EnumEventTag
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes as the push service hands them to the app: a broadcast to PushReceiver. */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    /**
     * The same function serves as both Before and After, so no state carries between tests.
     */
    @Before @After fun clean() = Steps.cleanUp()

    private fun push(action: String, extra: String) {
        val app = RuntimeEnvironment.getApplication()
        // setPackage keeps the broadcast to the app's own receivers.
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("extraMap", extra))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A fresh member with one unread message (a friend registered with its invite code), on the home screen. */
    private fun home(): HomeActivity {
        Steps.signUp()
        val home = Host.open(HomeActivity::class.java)
        Host.idleUntil(2)
        Steps.register(UserUtil.user!!.inviteCode!!)
        return home
    }

    private fun unread() = Host.json(Steps.api("mall-account/app/message/findNoReadMessageCount").second)["result"]

    @Test fun deliveredPushes() {
        val home = home()
        val badge = home.getMsgCountTV()
        assertEquals(View.GONE, badge.visibility)
        // Type 1 raises the badge to 1; type 8 posts UPDATE_LEVEL and selects the tab at index 2.
        push(MessageReceiver.ACTION_NOTIFICATION, """{"messageType":"1"}""")
        assertTrue(Host.idleUntil { badge.visibility == View.VISIBLE && badge.text == "1" })
        val events = Steps.Events()
        push(MessageReceiver.ACTION_NOTIFICATION, """{"messageType":"8"}""")
        assertTrue(EnumEventTag.UPDATE_LEVEL in events.tags)
        assertTrue(home.getTabs()[2].isSelected)
    }

    @Test fun tappedPushes() {
        val home = home()
        val page = Host.json(Steps.api("mall-account/app/message/pageListMessage", "pageNo=1&pageSize=10").second)
        // The single message from home's registration; its id goes into each opened push.
        val id = ((page["result"] as Map<*, *>)["records"] as List<*>).map { it as Map<*, *> }.single()["id"]
        // Asserts which activity the opened push started, or that none started when then is null.
        fun opened(type: String, then: Class<*>?): Intent? {
            push(MessageReceiver.ACTION_NOTIFICATION_OPENED, """{"messageType":"$type","orderId":"o9","messageId":"$id"}""")
            val started = shadowOf(home).nextStartedActivity
            assertEquals(then?.name, started?.component?.className)
            return started
        }
        assertEquals("o9", opened("1", OrderDetailsActivity::class.java)!!.getStringExtra("id"))
        // Opening type 1 is expected to mark the message read, so the unread count falls to zero.
        assertTrue(Host.idleUntil { unread() == 0.0 })
        opened("5", FriendsActivity::class.java)
        opened("6", ProfitBillActivity::class.java)
        val events = Steps.Events()
        assertNull(opened("8", null))
        assertTrue(EnumEventTag.UPDATE_LEVEL in events.tags)
        assertTrue(home.getTabs()[2].isSelected)
    }
}
