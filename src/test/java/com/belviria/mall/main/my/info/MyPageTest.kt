/*
 * Exercises the My tab, the personal information screen and the avatar upload against the server
 * chosen by Host.useServer, closing everything after each test. Tests sign up a new member through
 * Me, place orders or edit data, and compare the screen's texts with the member record fetched
 * through member() and with the Intents each entry starts. NATIVE graphics mode makes bitmaps hold
 * real pixels. red() relies on this to tell whether an avatar drawable shows the uploaded red
 * image.
 */
package com.belviria.mall.main.my.info

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belviria.mall.App
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.change.ChangeActivity
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.level.buy.LevelBagProductActivity
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.my.Information.PersonalInformationActivity
import com.belviria.mall.main.my.Information.uploadhead.UploadHeadActivity
import com.belviria.mall.main.my.address.HarvestAddressActivity
import com.belviria.mall.main.my.after.AfterSalesActivity
import com.belviria.mall.main.my.distribution.WithdrawalActivity
import com.belviria.mall.main.my.order.OrderActivity
import com.belviria.mall.main.my.profit.ProfitListActivity
import com.belviria.mall.main.my.update.VersionInfoActivity
import com.belviria.mall.profit.ProfitBillActivity
import com.belviria.mall.start.bind.BindPhoneActivity
import com.belviria.mall.start.login.LoginActivity
import com.belviria.mall.util.UserUtil
import com.welvetra.base.event.EventManager
import org.junit.After
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Issue 9, jobs 1-3: the My tab, personal information, the avatar upload. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyPageTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    @After fun after() = Host.closeAll()

    private fun text(a: Activity, id: Int) = Me.view<TextView>(a, id).text.toString()
    /**
     * The friends count, balance, unsettled amount and lifetime earnings texts, in that order.
     */
    private fun figures(a: Activity) = listOf(R.id.fragMyFriendTv, R.id.fragMyBalanceTv, R.id.fragMyUnSettleAmountTv, R.id.fragMyCumulativeIncomeTv).map { text(a, it) }
    /**
     * One text per order-count badge, and "" for a hidden badge, so ["1", "", "", "", ""] means
     * one unpaid order and nothing else.
     */
    private fun badges(a: Activity) = listOf(R.id.waitPayCount, R.id.waitSendCount, R.id.waitReceiveCount, R.id.receivedCount, R.id.afterSalesCount)
        .map { Me.view<TextView>(a, it).let { v -> if (v.visibility == View.VISIBLE) v.text.toString() else "" } }
    private fun toast(text: String) = Host.idleUntil(10) { ShadowToast.getTextOfLatestToast() == text }
    /**
     * The member record as the server now holds it, read with the current token.
     */
    private fun member() = Me.result("mall-account/app/member/findMemberInfo")

    @Test fun myTabShowsTheMemberAndOpensEachEntry() {
        val me = Me.signUp()
        Me.order(me.mobile)
        val home = Me.home(4)
        assertTrue(Host.idleUntil { text(home, R.id.fragMyInviteCodeTv) == "邀请码：${me.inviteCode}" && text(home, R.id.vipType) == "优选用户" })
        assertEquals(me.inviteCode, text(home, R.id.fragMyNicknameTv)) // no WeChat code yet
        assertEquals(listOf("0", "0.0", "0.0", "我已累计赚取 ¥ 0.0"), figures(home))
        // The one order placed is unpaid, so only the first badge shows, with 1.
        assertEquals(listOf("1", "", "", "", ""), badges(home))
        Me.order(me.mobile)
        // Placing the second order alone does not refresh the tab; the badge reaches 2 only after
        // the order-update event.
        EventManager.eventUpdateOrder() // as checkout posts it
        assertTrue(Host.idleUntil { badges(home)[0] == "2" })
        val liked = Host.json(Me.api("mall-goods/app/recommendGoods/nnt/listFavoriteGoods", "pageNo=1&pageSize=10&grade=0"))["result"] as List<*>
        // The first favourite goods the server lists must appear in the tab's like list.
        assertTrue((liked[0] as Map<*, *>)["name"] in Host.texts(Me.view(home, R.id.actMainLikeListView)))

        Me.click(home, R.id.copyData)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertEquals(me.inviteCode, RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        Me.click(home, R.id.fragMyHindIv)
        // The eye button masks every figure with *** and hides totalId; a second tap brings the
        // figures back.
        assertEquals(listOf("***", "***", "***", "我已累计赚取 ***"), figures(home))
        assertEquals(View.GONE, Me.view<View>(home, R.id.totalId).visibility)
        Me.click(home, R.id.fragMyHindIv)
        assertEquals("0.0", text(home, R.id.fragMyBalanceTv))

        mapOf(R.id.versionInfo to VersionInfoActivity::class, R.id.fragMySetting to PersonalInformationActivity::class,
            R.id.fragMyInformationLl to PersonalInformationActivity::class, R.id.fragMyOrderLl to OrderActivity::class,
            R.id.fragMyOrderTab5 to AfterSalesActivity::class, R.id.fragMyFriendLl to FriendsActivity::class,
            R.id.fragMyAddressLl to HarvestAddressActivity::class, R.id.waitProfit to ProfitBillActivity::class,
            R.id.fragMyProfitLl to ProfitListActivity::class, R.id.myWallet to ChangeActivity::class,
            R.id.fragMyChatLl to ChatActivity::class, R.id.upgrade to LevelBagProductActivity::class).forEach { (id, screen) ->
            Me.click(home, id)
            // nextStartedActivity pops the Intent, so each check sees only its own click, and an
            // entry that starts nothing fails on null; both settings and information open
            // PersonalInformationActivity.
            assertEquals(screen.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        }
        listOf(R.id.fragMyOrderTab1, R.id.fragMyOrderTab2, R.id.fragMyOrderTab3, R.id.fragMyOrderTab4).forEachIndexed { i, id ->
            Me.click(home, id)
            val started = shadowOf(home).nextStartedActivity
            // The four order tabs pass state i and tab i + 1: the third (i = 2) opens
            // OrderActivity with state 2 and tab 3.
            assertEquals(listOf(OrderActivity::class.java.name, i, i + 1), listOf(started.component!!.className, started.getIntExtra("state", -1), started.getIntExtra("tab", -1)))
        }
        Me.click(home, R.id.canWithdrawal)
        val withdrawal = shadowOf(home).nextStartedActivity
        assertEquals(listOf(WithdrawalActivity::class.java.name, 1), listOf(withdrawal.component!!.className, withdrawal.getIntExtra("accountType", 0)))
    }

    /** Logged out, the tab's order counts are refused (401): the login screen opens and the home tab shows again. */
    @Test fun loggedOutMyTabAsksForALogin() {
        val home = Me.home(4)
        assertTrue(Host.idleUntil { home.getTabs()[0].isSelected })
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        // Signing up afterwards, the same home screen's My tab and information screen work without
        // being reopened.
        val me = Me.signUp()
        Me.tab(home, 4)
        Me.click(home, R.id.fragMyInformationLl)
        val info = Host.next(home, PersonalInformationActivity::class.java).get()
        assertEquals(listOf(me.nickname, me.mobile), listOf(info.nickNameTv, info.phoneTv).map { it.text.toString() })
    }

    @Test fun personalInfoSavesChangesPhoneAndLogsOut() {
        val me = Me.signUp()
        val home = Me.home(4)
        Me.click(home, R.id.fragMySetting)
        val info = Host.next(home, PersonalInformationActivity::class.java).get()
        // A fresh member has no WeChat binding and an empty WeChat code.
        assertEquals(listOf(me.nickname, me.mobile, "未绑定", ""), listOf(info.nickNameTv, info.phoneTv, info.bindWxTv, info.wxCodeEt).map { it.text.toString() })

        info.nickNameTv.setText("")
        info.saveTv.performClick()
        assertTrue(toast("请填写昵称")) // the stand-in's rule: the app sends what is typed
        info.nickNameTv.setText("小九")
        info.wxCodeEt.setText("wx_j9")
        info.saveTv.performClick()
        assertTrue(toast("修改成功"))
        // Both edits reach the server, and the locally kept user gets the new nickname.
        assertEquals(listOf("小九", "wx_j9"), listOf(member()["nickname"], member()["wechatCode"]))
        assertEquals("小九", UserUtil.user!!.nickname)
        Host.back(home)
        assertTrue(Host.idleUntil { text(home, R.id.fragMyNicknameTv) == "wx_j9" }) // the WeChat code comes first

        Me.click(info, R.id.actInformationBindPhoneTv)
        // peek leaves the request queued while its request code, 1000, is checked.
        val request = shadowOf(info).peekNextStartedActivityForResult()
        assertEquals(1000, request.requestCode)
        val bind = Host.next(info, BindPhoneActivity::class.java).get()
        val phone = Me.phone()
        // The SMS code is requested without a token and read back from the server.
        Me.api("mall-account/app/member/nnt/sendSmsCode", "phone=$phone", null)
        bind.phoneEt.setText(phone)
        bind.codeEt.setText(Host.server.lastSmsCode(phone))
        bind.getSubmit().performClick()
        assertTrue(Host.idleUntil { bind.isFinishing })
        // Robolectric does not pass results between activities, so the bind screen's result is
        // handed to the information screen by hand; then the screen and the server both show the
        // new number.
        shadowOf(info).receiveResult(request.intent, shadowOf(bind).resultCode, shadowOf(bind).resultIntent)
        assertEquals(listOf(phone, phone), listOf(info.phoneTv.text.toString(), member()["mobile"]))

        val token = Host.token()
        info.outTv.performClick()
        // Cancelling the dialog keeps the member logged in.
        Host.clickText(Host.dialog()!!.window!!.decorView, "取消")
        assertTrue(UserUtil.isLogin())
        info.outTv.performClick()
        val confirm = Host.dialog()!!.window!!.decorView
        assertTrue("确定退出登陆吗？" in Host.texts(confirm))
        Host.clickText(confirm, "确定")
        assertTrue(info.isFinishing && !UserUtil.isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
        // The token from before the logout is refused afterwards.
        assertTrue(Host.idleUntil { Me.api("mall-account/app/member/findMemberInfo", "", token) == "401" })
    }

    private fun red(iv: ImageView): Boolean {
        // Draws the drawable into an 8×8 bitmap and checks that its centre pixel (4, 4) is exactly
        // red; a missing drawable gives false.
        val b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        iv.drawable?.apply { setBounds(0, 0, 8, 8); draw(Canvas(b)) } ?: return false
        return b.getPixel(4, 4) == Color.RED
    }

    @Test fun avatarFromTheGalleryIsUploadedAndShownOnMyAndLevelTabs() {
        Me.signUp()
        val home = Me.home(4)
        Me.click(home, R.id.fragMyInformationLl)
        val info = Host.next(home, PersonalInformationActivity::class.java).get()
        Me.click(info, R.id.fragInformationSelectPictureIv)
        val upload = Host.next(info, UploadHeadActivity::class.java).get()
        Me.click(upload, R.id.actUploadTab2)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(upload).nextStartedActivity.action)
        Me.click(upload, R.id.actUploadTab1)
        val pick = shadowOf(upload).nextStartedActivityForResult
        // The gallery tab asks through a chooser with request code 188, while the camera tab
        // starts ACTION_IMAGE_CAPTURE.
        assertEquals(listOf(188, Intent.ACTION_CHOOSER), listOf(pick.requestCode, pick.intent.action))

        val file = File(upload.cacheDir, "red.png")
        // A 16×16 solid red PNG written to the cache is returned as the picked image.
        file.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(toast("修改成功"))
        val url = App.userInfo!!.headerImgUrl
        assertEquals(url, member()["headerImgUrl"])
        // The bytes at the uploaded URL equal the file's, so the image goes up unchanged.
        assertArrayEquals(file.readBytes(), URL(url).readBytes())
        // The heads on the My tab and on the information screen must both turn red.
        assertTrue(Host.idleUntil(10) { red(Me.view(home, R.id.fragMyHead)) && red(info.headIv) })
        Me.tab(home, 2)
        // The level tab's head shows the same avatar.
        assertTrue(Host.idleUntil(10) { red(Me.view(home, R.id.fragLevelHead)) })
    }
}
