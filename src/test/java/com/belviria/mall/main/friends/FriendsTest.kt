/*
 * Drives the friends screens under Robolectric against the server Host uses: a test signs in a
 * member, reaches a screen by taps, waits with Host.idleUntil for the server's answers, then
 * asserts on texts, dialogs, the clipboard and started intents. Three of the five tests build the
 * same invitation tree with tree(), which also keeps the direct friend 小李 in fan so a later step
 * can change that member on the server. open() returns only when the friend total is shown and the
 * refresh header text is gone. The last test registers a WeChat package record and reads the SDK's
 * outgoing intents to see what is shared.
 */
package com.belviria.mall.main.friends

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.friends.search.SearchFriendActivity
import com.belviria.mall.main.friends.share.InvitationFriendActivity
import com.belviria.mall.main.friends.share.InvitationFriendBannerAdapter
import com.belviria.mall.main.webview.WebViewActivity
import com.belviria.mall.money.Member
import com.belviria.mall.money.dialogTexts
import com.belviria.mall.money.fromMy
import com.belviria.mall.money.tap
import com.belviria.mall.money.tapText
import com.belviria.mall.money.text
import com.belviria.mall.money.texts
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.welvetra.base.util.BitMapUtil
import com.youth.banner.Banner
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Friends screen, its three lists, the search and the invitation; each test builds its own friends. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FriendsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    /**
     * Assigned by tree(); reading it before tree() has run throws, as for any lateinit property.
     */
    private lateinit var fan: Member

    /** A signed-in member (invited by the official account) with potential 阿黄, direct 老黄牛 (older) and 小李, indirect 黄小明. */
    private fun tree(): Member {
        val a = Member().set("wechatCode" to "wx_a")
        Member(a.code).set("nickname" to "阿黄", "wechatCode" to "wx_b")
        // Created 86_400_000 ms, one day, before now, so 老黄牛 is the older direct friend: the
        // direct tab lists 小李, 老黄牛 and the date sort turns that into 老黄牛, 小李.
        val c1 = Member(a.code).set("nickname" to "老黄牛", "activateFlag" to "1", "createTime" to System.currentTimeMillis() - 86_400_000L)
        fan = Member(a.code).set("nickname" to "小李", "activateFlag" to "1")
        // Invited by 老黄牛, not by the root member, so 黄小明 is the indirect tab's only entry.
        Member(c1.code).set("nickname" to "黄小明")
        return a.login()
    }

    /**
     * Waits until the total is filled and the refresh header text has gone, so callers assert on
     * loaded lists.
     */
    private fun open(): FriendsActivity = Host.next(fromMy(R.id.fragMyFriendLl), FriendsActivity::class.java).get()
        .also { f -> Host.idleUntil { f.text(R.id.actFriendTv).isNotEmpty() && "正在刷新…" !in f.texts() } }

    private fun clip() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Keeps only the four tree names, in on-screen order, so other labels never enter a count or
     * an order.
     */
    private fun names(f: FriendsActivity) = f.texts().filter { it in listOf("阿黄", "老黄牛", "小李", "黄小明") }

    @Test fun friendsHeaderWeChatInviterHelpAndTabs() {
        val a = tree()
        val f = open()
        // The total covers the whole tree: 阿黄, 老黄牛, 小李 and 黄小明 make 4.
        assertEquals("4", f.text(R.id.actFriendTv))
        f.tap(R.id.actFriendsSetWx)
        val et = Host.dialog()!!.findViewById<EditText>(R.id.dialog_wx_et)
        assertEquals("wx_a", et.text.toString())
        et.setText("wx_new")
        Host.dialog()!!.findViewById<View>(R.id.dialog_wx_submit).performClick()
        // Waits for the dialog to close, then reads the member's info from the server, so the
        // check is on the stored code and not on the screen.
        Host.idleUntil { Host.dialog() == null }
        assertEquals("wx_new", (a.result("mall-account/app/relation/getMyInfo", "") as Map<*, *>)["wechatCode"])
        f.tap(R.id.actFriendsMyInvitees)
        assertTrue(dialogTexts().containsAll(listOf("官方推荐官", "微信号：mall_official")))
        Host.dialog()!!.dismiss()
        f.tap(R.id.actFriendsWenHaoTv)
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.actFriendsWenHaoFl).visibility)
        assertEquals(listOf("阿黄"), names(f))
        Host.clickText(f.window.decorView, "直推好友")
        Host.idleUntil { names(f).size == 2 }
        // 小李 was created now and 老黄牛 a day earlier, so this order is newest first.
        assertEquals(listOf("小李", "老黄牛"), names(f))
        Host.clickText(f.window.decorView, "间推好友")
        Host.idleUntil { names(f) == listOf("黄小明") }
        assertTrue("间推好友总数 1" in f.texts())
        // The recreated instance loads the potential list again; idleUntil's Boolean is asserted,
        // so a timeout fails the test.
        assertTrue(Host.recreate(f).let { r -> Host.idleUntil { "阿黄" in names(r) } })
    }

    @Test fun friendListSortsByDateAndOpensItsDialogs() {
        tree()
        val f = open()
        // Hidden while the potential tab is shown; it is looked up again among shown views once
        // the direct tab is open.
        assertEquals(View.GONE, f.findViewById<View>(R.id.addTimeSort).visibility)
        assertTrue(Host.idleUntil { "阿黄" in names(f) }) // the list's own answer
        tapText(f.window.decorView, "激活")
        assertTrue("复制微信昵称 wx_b，加其为好友" in dialogTexts())
        Host.dialog()!!.findViewById<View>(R.id.dialog_activate_cp1).performClick()
        assertEquals("wx_b", clip())
        Host.dialog()!!.dismiss()
        tapText(f.window.decorView, "阿黄")
        Host.idleUntil { "wx_b" in dialogTexts() }
        assertTrue("阿黄" in dialogTexts())
        Host.dialog()!!.dismiss()
        tapText(f.window.decorView, "潜在好友激活教程，快来看看 >>")
        assertEquals("激活教程", Host.next(f, WebViewActivity::class.java).intent.getStringExtra("title"))
        Host.clickText(f.window.decorView, "直推好友")
        Host.idleUntil { names(f).size == 2 }
        fan.set("wechatCode" to "wx_li") // set since the list came: a friend's dialog shows the code it fetches
        tapText(f.window.decorView, "小李")
        assertTrue(Host.idleUntil(10) { "wx_li" in dialogTexts() })
        Host.dialog()!!.dismiss()
        assertTrue("直推好友总数 2" in f.texts())
        // Searches shown views only, since findViewById above returned a hidden view with this id.
        Host.find(f.window.decorView) { it.id == R.id.addTimeSort && it.isShown }!!.performClick()
        // One tap sorts by date ascending, putting the older 老黄牛 ahead of 小李.
        assertTrue(Host.idleUntil { names(f) == listOf("老黄牛", "小李") })
        val arrows = listOf(R.id.ascSort, R.id.descSort).map { id -> Host.find(f.window.decorView) { it.id == id && it.isShown } as android.widget.ImageView }
        assertEquals(listOf(R.drawable.icon_xiangshanghuang, R.drawable.icon_xiangxia), arrows.map { shadowOf(it.drawable).createdFromResId })
    }

    @Test fun searchMarksTheKeywordInTheResults() {
        tree()
        val f = open()
        f.tap(R.id.fragMainSearchLl)
        val s = Host.next(f, SearchFriendActivity::class.java).get()
        val et = s.findViewById<EditText>(R.id.actCategorySearchEt)
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入好友昵称", ShadowToast.getTextOfLatestToast())
        et.setText("黄")
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.idleUntil { "黄小明" in s.texts() }
        // Every name holding 黄 matches wherever the character sits; 小李 holds none and is absent.
        assertEquals(setOf("阿黄", "老黄牛", "黄小明"), s.texts().filter { it in listOf("阿黄", "老黄牛", "小李", "黄小明") }.toSet())
        val name = Host.find(s.window.decorView) { it is TextView && it.text.toString() == "老黄牛" } as TextView
        // Exactly one colour span lies in the three characters of 老黄牛; it is opaque 0xFFFFA200 and
        // starts at index 1, where 黄 sits.
        val span = (name.text as Spanned).getSpans(0, 3, ForegroundColorSpan::class.java).single()
        assertEquals(0xFFFFA200.toInt(), span.foregroundColor)
        assertEquals(1, (name.text as Spanned).getSpanStart(span))
    }

    /** Sharing before the invitation has come (here it fails: logged out), or with no poster, shares nothing. */
    @Test fun sharingWithoutTheInvitationOrAPosterDoesNothing() {
        fun share(inv: InvitationFriendActivity) = listOf(R.id.shareUrl to "朋友圈", R.id.sharePoster to "微信好友")
            .forEach { (id, to) -> inv.tap(id); Host.clickText(Host.dialog()!!.window!!.decorView, to) }
        Host.closeAll() // no token
        // Nothing is asserted after either share: the test requires only that every tap completes
        // without an exception.
        share(Host.open(InvitationFriendActivity::class.java).also { Host.idleUntil(2) })
        Host.withConfig("posters", listOf<String>()) {
            Member().login()
            val inv = Host.open(InvitationFriendActivity::class.java)
            // An adapter on the banner shows the invitation has arrived, even with the poster list
            // empty.
            assertTrue(Host.idleUntil { inv.findViewById<Banner<*, *>>(R.id.fragLevelBanner).adapter != null })
            share(inv)
        }
    }

    @Test fun invitationSharesLinkAndChosenPosterToWeChat() {
        val a = Member().login()
        val f = open()
        f.tap(R.id.gotoInvitation)
        val inv = Host.next(f, InvitationFriendActivity::class.java).get()
        val banner = inv.findViewById<Banner<*, *>>(R.id.fragLevelBanner)
        // Waits until the adapter has made a bitmap for each of the three posters served.
        Host.idleUntil(10) { (banner.adapter as? InvitationFriendBannerAdapter)?.getBitMap()?.size == 3 }
        assertEquals(a.code, inv.text(R.id.invitationCode))
        inv.tap(R.id.copyData)
        assertEquals(a.code, clip())
        // WeChat installed, signed as the SDK checks (the signature is read from the SDK's class)
        val sdk = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!.readBytes()
        // Decoding the class bytes as ISO-8859-1 maps each byte to one character, so the regex can
        // find the hex text stored in the class; that text becomes the package signature.
        val weChat = Signature(Regex("308202eb[0-9a-f]+").find(String(sdk, Charsets.ISO_8859_1))!!.value)
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(weChat) })
        inv.tap(R.id.shareUrl)
        Host.clickText(Host.dialog()!!.window!!.decorView, "朋友圈")
        val link = shadowOf(inv).nextStartedActivity
        assertEquals("com.tencent.mm", link.component!!.packageName)
        assertEquals("http://test.mall.example/s/${a.code}", link.getStringExtra("_wxwebpageobject_webpageUrl"))
        // The 朋友圈 target sends scene 1; the poster sent to 微信好友 below carries 0.
        assertEquals(1, link.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        // After moving to item 2, the choice flags mark the second of the three posters as chosen.
        banner.setCurrentItem(2, true)
        Host.idleUntil(1)
        val adapter = banner.adapter as InvitationFriendBannerAdapter
        assertEquals(listOf(false, true, false), adapter.datas.map { it.choice })
        // the page on screen, as drawn
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // Renders a page's share image to a bitmap and encodes it as WXImageObject does, so the
        // bytes compare directly with the shared extra.
        fun drawn(position: Int) = WXImageObject(BitMapUtil().viewToBitMap(pages.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.imgShare))).imageData
        val shown = drawn(banner.currentItem)
        inv.tap(R.id.sharePoster)
        Host.clickText(Host.dialog()!!.window!!.decorView, "微信好友")
        val poster = shadowOf(inv).nextStartedActivity
        assertEquals(0, poster.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
        assertArrayEquals(shown, poster.getByteArrayExtra("_wximageobject_imageData"))
        // A neighbouring page draws differently, so the match above singles out the page on
        // screen.
        assertFalse(drawn(banner.currentItem - 1).contentEquals(shown))
    }
}

