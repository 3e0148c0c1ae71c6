/*
 * Checks the level tab of the home screen, the gift pack list, a gift's page and the rules page
 * against the server, for members of two grades. levelTab() builds HomeActivity, opens the third
 * tab and returns once the bottom button has left the text 立即升级, which marks the grade as loaded.
 * shows() and highlighted() then read the visible texts and the one grade tab drawn in white.
 */
package com.belviria.mall.main.level

import android.graphics.Color
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.level.buy.LevelBagProductActivity
import com.belviria.mall.main.level.buy.detail.LevelProductDetailActivity
import com.belviria.mall.main.level.buy.ruler.RevelRulerActivity
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.message.chat.ChatOrderAttach
import com.belviria.mall.main.my.order.delivery.OrderDeliveryActivity
import com.belviria.mall.money.Member
import com.belviria.mall.money.dialogTexts
import com.belviria.mall.money.tap
import com.belviria.mall.money.tapText
import com.belviria.mall.money.text
import com.belviria.mall.money.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The level tab with the member's grade, the gift packs, a gift's page and the rules. */
@RunWith(RobolectricTestRunner::class)
class LevelTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    private fun levelTab(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Host.idleUntil(1)
        home.tap(R.id.actMainTab3)
        Host.idleUntil { home.text(R.id.fragLevelBottomGoTv) != "立即升级" }
        return home
    }

    /**
     * Joins all texts with | and checks each part as a substring, so a part may sit inside a
     * longer label; a failure names the part and the joined texts.
     */
    private fun shows(home: HomeActivity, vararg parts: String) =
        home.texts().joinToString("|").let { all -> parts.forEach { assertTrue("$it in $all", it in all) } }

    /**
     * single() fails unless exactly one of the four grade tabs has white text.
     */
    private fun highlighted(home: HomeActivity) = listOf(R.id.fragLevelTabTv1, R.id.fragLevelTabTv2, R.id.fragLevelTabTv3, R.id.fragLevelTabTv4)
        .map { home.findViewById<TextView>(it) }.single { it.currentTextColor == Color.WHITE }.text.toString()

    @Test fun levelTabShowsTheMembersGradeBenefitsAndConditions() {
        val m = Member().login()
        val home = levelTab()
        // A dialog starting with 挖友会 opens without any tap and must be dismissed before the tab is
        // read.
        assertTrue(dialogTexts().any { it.startsWith("挖友会") })
        Host.dialog()!!.dismiss()
        // Only the phone from index 7 on is shown: for 13512345678 the label is 会员5678.
        shows(home, "会员" + m.phone.substring(7), "优选用户", "自购商品享会员价", "直推好友：0人", "购买团长VIP礼包即可升级")
        assertEquals("购买VIP礼包直升团长", home.text(R.id.fragLevelBottomGoTv))
        assertEquals("优选", highlighted(home))
        home.tap(R.id.fragLevelTitleRigltTv)
        assertTrue(dialogTexts().any { it.startsWith("挖友会") })
    }

    @Test fun currentGradeIsTheOneTheServerFlags() {
        // Grade 1 makes 团长 current, whereas the default grade above shows 优选.
        Member().set("grade" to 1).login()
        val home = levelTab()
        assertEquals("有效期续费VIP礼包", home.text(R.id.fragLevelBottomGoTv))
        assertEquals("团长", highlighted(home))
        shows(home, "自购返佣", "直推团长满10人")
    }

    @Test fun giftPacksOpenTheirRulesAndAGiftBoughtAsUpgrade() {
        Member().login()
        val home = levelTab()
        // Dismisses the opening dialog when one is showing.
        Host.dialog()?.dismiss()
        home.tap(R.id.fragLevelBottomGoTv)
        val bag = Host.next(home, LevelBagProductActivity::class.java).get()
        Host.idleUntil { "合伙人VIP礼包" in bag.texts() }
        assertTrue(bag.texts().containsAll(listOf("团长VIP礼包", "团长", "直推好友佣金")))
        tapText(bag.window.decorView, "规则")
        // The rules page's first text is its title.
        assertEquals("购买VIP礼包规则", Host.texts(Host.next(bag, RevelRulerActivity::class.java).get().window.decorView).first())
        tapText(bag.window.decorView, "团长VIP礼包")
        val gift = Host.next(bag, LevelProductDetailActivity::class.java).get()
        Host.idleUntil { gift.text(R.id.actShopName) == "团长VIP礼包" }
        gift.tap(R.id.gotoBuy)
        val buy = shadowOf(gift).nextStartedActivity
        assertEquals(OrderDeliveryActivity::class.java.name, buy.component!!.className)
        // Buying starts the delivery screen as an upgrade, with flag 1 and an order attached.
        assertEquals(1, buy.getIntExtra("upgradeGiftFlag", 0))
        assertNotNull(buy.getSerializableExtra("order"))
        gift.tap(R.id.actShopChatIv)
        val chat = shadowOf(gift).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat receives the gift as an order attachment titled with the gift's name.
        assertEquals("团长VIP礼包", (chat.getSerializableExtra("order") as ChatOrderAttach).title)
        gift.tap(R.id.shareImg)
        Host.idleUntil { Host.dialog() != null }
        assertNotNull(Host.dialog())
    }
}
