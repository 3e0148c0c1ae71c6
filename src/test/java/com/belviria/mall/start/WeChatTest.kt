/*
 * Covers WeChat sign-in and binding without the WeChat app. Each test plays WeChat's side by
 * opening WXEntryActivity with the auth extras built by Steps.weChat; that screen finishes at once
 * and passes the code on. The state given in those extras selects the flow: "login" signs in, or
 * sends a new identity to BindPhoneActivity, while "authorization" binds WeChat to the member
 * already signed in. The results are checked on UserUtil's member, on the server's member info and
 * on the event tags that Steps.Events records.
 */
package com.belviria.mall.start

import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.my.Information.PersonalInformationActivity
import com.belviria.mall.start.Steps.toast
import com.belviria.mall.start.bind.BindPhoneActivity
import com.belviria.mall.start.login.LoginActivity
import com.belviria.mall.util.UserUtil
import com.belviria.mall.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.manager.SDActivityManager
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeChatTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    @Before @After fun clean() = Steps.cleanUp()

    /** A new WeChat identity binds a phone first; the same identity later logs straight in. */
    @Test fun weChatLogin() {
        val login = Host.open(LoginActivity::class.java)
        // Only sends the SDK request, which reaches nothing here. The answer arrives through
        // WXEntryActivity below.
        login.findViewById<android.view.View>(R.id.actLoginWxLogin).performClick()
        // "c" plus a random phone number gives a fresh WeChat code on each run, so the first login
        // always finds an unknown identity.
        val code = "c" + Steps.phone()
        assertTrue(Host.open(WXEntryActivity::class.java, Steps.weChat("login", code)).isFinishing)
        // WXEntryActivity only passes the code on. The next screen is started from login once the
        // server has answered.
        assertTrue(Host.idleUntil { org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null })
        val bind = Host.next(login, BindPhoneActivity::class.java).get()
        // For code c171…, the bind screen gets unionid wx_c171… and bindType 1.
        assertEquals("wx_$code" to 1, bind.intent.getStringExtra("unionid") to bind.intent.getIntExtra("bindType", 0))
        val phone = Steps.phone()
        with(bind) {
            phoneEt.setText(phone)
            sendCode.performClick()
            Steps.slide()
            assertTrue(Host.idleUntil { sendCode.isSend })
            codeEt.setText(Host.server.lastSmsCode(phone))
            // The invite code field is filled only after a delay. With an empty clipboard, it gets
            // XT999.
            Host.later(500)
            assertTrue(Host.idleUntil { actInvitationCode.text.toString() == "XT999" })
            getSubmit().performClick()
        }
        assertTrue(Host.idleUntil { UserUtil.isLogin() })
        // The bind both registers the phone and links the WeChat identity, so bindWechatFlag is 1.
        assertEquals(phone to 1, UserUtil.user!!.mobile to UserUtil.user!!.bindWechatFlag)
        assertTrue(bind.isFinishing && login.isFinishing)

        UserUtil.outLoin()
        // Logging out starts LoginActivity from the last activity that SDActivityManager tracks.
        val again = Host.next(SDActivityManager.getInstance().lastActivity, LoginActivity::class.java).get()
        // The same code now matches a bound member, so it logs straight in with no bind screen and
        // finishes the login screen.
        Host.open(WXEntryActivity::class.java, Steps.weChat("login", code))
        assertTrue(Host.idleUntil { UserUtil.isLogin() })
        assertEquals(phone, UserUtil.user!!.mobile)
        assertTrue(again.isFinishing)
    }

    @Test fun bindWeChatToTheMember() {
        Steps.signUp()
        val info = Host.open(PersonalInformationActivity::class.java)
        // A fresh member shows the not-bound label before any WeChat answer.
        assertEquals("未绑定", info.bindWxTv.text.toString())
        info.bindWxLl.performClick() // the SDK request goes nowhere here
        // Registered after the click, so only events from the WeChat answer are recorded.
        val events = Steps.Events()
        // State "authorization" binds to the signed-in member instead of logging in; the "b"
        // prefix keeps the code apart from login codes.
        Host.open(WXEntryActivity::class.java, Steps.weChat("authorization", "b" + Steps.phone()))
        assertTrue(Host.idleUntil { toast() == "授权成功" })
        assertTrue(EnumEventTag.BIND_WX in events.tags)
        assertEquals("已绑定", info.bindWxTv.text.toString())
        assertEquals(1, UserUtil.user!!.bindWechatFlag)
        // The server's member record must show the bind too, not only the in-memory user.
        assertTrue(""""bindWechatFlag":1""" in Steps.api("mall-account/app/member/findMemberInfo").second)

        // An error code in the answer ends the flow with a toast for that code: user cancel and
        // auth denied each have their own.
        Host.open(WXEntryActivity::class.java, Steps.weChat("login", "x", BaseResp.ErrCode.ERR_USER_CANCEL))
        assertEquals("用户取消", toast())
        Host.open(WXEntryActivity::class.java, Steps.weChat("login", "x", BaseResp.ErrCode.ERR_AUTH_DENIED))
        assertEquals("用户拒绝", toast())
    }
}
