/*
 * Checks the message tab and the customer-service chat against the server chosen once by
 * Host.useServer, closing everything after each test through Host.closeAll. Messages are stored
 * straight on the server for a newly signed-up member. The test then follows the home badge, each
 * row's red dot and the server's unread count as rows are tapped. The chat test sends a goods card
 * from the goods page and follows it back to that goods.
 */
package com.belviria.mall.main.message

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.my.info.Me
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.profit.ProfitBillActivity
import com.welvetra.base.config.BaseConfig
import org.junit.After
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 9, jobs 6-8: the message tab and its badge, the customer-service chat with its goods and order cards. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    @After fun after() = Host.closeAll()

    /** The list row showing [title], laid out by scrolling to it. */
    private fun row(list: RecyclerView, title: String): View {
        // RecyclerView lays out only rows near the screen, so each position is scrolled into view
        // before the title is searched; the result is the first row found with that title,
        // whichever position brought it in.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            Host.idleUntil(1) { Host.find(list) { it is TextView && it.text == title } != null }
            val text = Host.find(list) { it is TextView && it.text == title } ?: continue
            var v: View = text
            // Climbs from the title TextView up to the list's direct child, the row view that owns
            // the click listener and the redType dot.
            while (v.parent !== list) v = v.parent as View
            return v
        }
        error("no row $title in ${Host.texts(list)}")
    }

    /**
     * The server's unread count; the assertions below compare it with doubles such as 1.0 and 0.0.
     */
    private fun unread() = Host.json(Me.api("mall-account/app/message/findNoReadMessageCount"))["result"]
    private fun unread(row: View) = row.findViewById<View>(R.id.redType)!!.visibility == View.VISIBLE

    @Test fun messagesOpenByKindAndAreMarkedRead() {
        val me = Me.signUp()
        val order = Host.store("order", Me.order(me.mobile))
        // Five messages of five types; only the type 1 message, 订单支付成功, carries the stored order.
        listOf(7 to "提现成功", 8 to "等级提升", 6 to "收益到账", 5 to "新增好友", 1 to "订单支付成功").forEach { (type, title) ->
            Host.store("addMessage", me.id, type, title, "$title。", if (type == 1) order else null)
        }
        val home = Me.home(0)
        val badge = home.getMsgCountTV()
        // The badge counts all five unread messages.
        assertTrue(Host.idleUntil { badge.visibility == View.VISIBLE && badge.text == "5" })
        Me.tab(home, 1)
        val list = Me.view<RecyclerView>(home, R.id.fragMessageListListView)
        assertTrue(Host.idleUntil { list.adapter!!.itemCount >= 5 })
        assertTrue(unread(row(list, "订单支付成功")))

        row(list, "订单支付成功").performClick()
        val details = shadowOf(home).nextStartedActivity
        // The order's id is read from its declared id field by reflection and must equal the id
        // extra handed to OrderDetailsActivity.
        assertEquals(listOf(OrderDetailsActivity::class.java.name, order!!.javaClass.getDeclaredField("id").apply { isAccessible = true }.get(order)),
            listOf(details.component!!.className, details.getStringExtra("id")))
        // Opening a message marks it read: the badge drops from 5 to 4 and that row's dot goes
        // away.
        assertTrue(Host.idleUntil { badge.text == "4" && !unread(row(list, "订单支付成功")) })
        row(list, "新增好友").performClick()
        assertEquals(FriendsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        row(list, "收益到账").performClick()
        assertEquals(ProfitBillActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        row(list, "等级提升").performClick()
        // The level message switches to tab 2 instead of starting a screen; with four of the five
        // messages opened, the badge shows 1 and the server agrees.
        assertTrue(Host.idleUntil { home.getTabs()[2].isSelected && badge.text == "1" })
        assertEquals(1.0, unread())

        Me.tab(home, 1)
        assertTrue(unread(row(list, "提现成功")))
        // Read-all clears the last unread one, and the badge is hidden rather than showing 0.
        Me.click(home, R.id.readAllMsg)
        assertTrue(Host.idleUntil { badge.visibility == View.GONE && !unread(row(list, "提现成功")) })
        assertEquals(0.0, unread())
    }

    @Test fun loggedOutMessageTabIsEmpty() {
        // Dropping the Authorization header leaves the following requests without a login.
        BaseConfig.getInstance.removeHead("Authorization")
        val home = Me.home(1)
        assertEquals(View.VISIBLE, Me.view<View>(home, R.id.noMsg).visibility)
        assertEquals(View.GONE, home.getMsgCountTV().visibility)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    /** The last card row in the chat (the stand-in's session keeps the cards sent before). */
    private fun lastCard(chat: ChatActivity): View {
        val rows = mutableListOf<View>()
        fun walk(v: View) {
            // Collects every card row depth first in layout order, so last() is the newest card in
            // the chat.
            if (v.id == R.id.item_chat_orderLl) rows += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(Me.view(chat, R.id.actChatFl))
        return rows.last()
    }

    private fun card(chat: ChatActivity) = listOf(R.id.actChatNameTv, R.id.actChatAtmTv).map { Me.view<TextView>(chat, it).text.toString() }

    @Test fun goodsCardSentFromTheGoodsPageOpensTheGoods() {
        Me.signUp()
        val shop = Host.open(ShopActivity::class.java, Bundle().apply { putString("goodsId", "2004") })
        Host.idleUntil(3)
        Me.click(shop, R.id.actShopChatIv)
        val chat = Host.next(shop, ChatActivity::class.java).get()
        assertEquals(listOf("机油滤清器", "35.0/只"), card(chat))
        Me.click(chat, R.id.actChatSendOrderTv)
        // Once sent, the pending card area actCHatOrderLl is hidden.
        assertEquals(View.GONE, Me.view<View>(chat, R.id.actCHatOrderLl).visibility)
        val sent = lastCard(chat)
        assertEquals(listOf("机油滤清器", "35.0/只"), listOf(R.id.item_chat_nameTv, R.id.item_chat_amtTv).map { sent.findViewById<TextView>(it)!!.text.toString() })
        sent.performClick()
        val opened = shadowOf(shop).nextStartedActivity
        // Tapping the sent card opens ShopActivity for the same goods, 2004.
        assertEquals(listOf(ShopActivity::class.java.name, "2004"), listOf(opened.component!!.className, opened.getStringExtra("goodsId")))
    }
}
