/*
 * Exercises the app's sign-in screens end to end under Robolectric, against the server that
 * Host.useServer sets up once for the class. Each test drives real activities: it types into their
 * fields, clicks, and waits with Host.idleUntil for network answers. It then checks the toasts,
 * the next started screen, UserUtil's logged-in member and what the server now holds for that
 * member. The signIn helper carries the shared phone path: slider, SMS code and the privacy-terms
 * gate. Steps.cleanUp runs before and after every test, so screens, event recorders and login
 * state never carry across tests.
 */
package com.belviria.mall.start

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.my.Information.PersonalInformationActivity
import com.belviria.mall.main.webview.WebViewActivity
import com.belviria.mall.start.Steps.toast
import com.belviria.mall.start.bind.BindPhoneActivity
import com.belviria.mall.start.bind.invitation.InvitationCodeActivity
import com.belviria.mall.start.login.LoginActivity
import com.belviria.mall.start.login.phone.PhoneLoginActivity
import com.belviria.mall.util.UserUtil
import com.welvetra.base.Constant
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.type.HeadConditionType
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        /**
         * Runs once before any test in the class. Every later call to Host.server and Steps.api
         * relies on it.
         */
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    /**
     * Runs both before and after each test. A test that fails partway still leaves no open screens
     * or login for the next one.
     */
    @Before @After fun clean() = Steps.cleanUp()

    /**
     * Throws if the id is not in the activity's layout, because findViewById returns a platform
     * type that is used as non-null.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Phone field, slider, the code the stand-in "sent", then the login button. */
    private fun PhoneLoginActivity.signIn(phone: String) {
        phoneEt.setText(phone)
        // Opens the slider dialog. Steps.slide then drags it to its end, and only after that is
        // the code request sent.
        sendTv.performClick()
        Steps.slide()
        assertTrue(Host.idleUntil { sendTv.isSend })
        // After a successful send, the button stays disabled for its countdown, so it cannot be
        // pressed again right away.
        assertFalse(sendTv.isEnabled)
        // Uses the code the server recorded for this phone, so the login request carries a code
        // the server accepts.
        codeEt.setText(Host.server.lastSmsCode(phone))
        sendLl.performClick() // the privacy terms are not ticked yet
        assertEquals("请先阅读并勾选 用户隐私条款 后登录", toast())
        select.performClick()
        // The same click now submits the login, because the terms box was ticked just above.
        // signIn does not wait for the result; callers wait with idleUntil.
        sendLl.performClick()
    }

    @Test fun loginChoice() {
        val home = Host.open(HomeActivity::class.java)
        UserUtil.isLogin(object : UserUtil.OnExecuteListener {
            override fun onExecute() = error("ran while logged out")
        })
        val login = Host.next(home, LoginActivity::class.java).get()
        // The box opens with icon_heiyixuan. One click switches it to icon_heiwei, and a second
        // click switches it back.
        assertEquals(R.drawable.icon_heiyixuan, shadowOf(login.selectIv.drawable).createdFromResId)
        login.click(R.id.actLoginSelectIv)
        assertEquals(R.drawable.icon_heiwei, shadowOf(login.selectIv.drawable).createdFromResId)
        // With the box switched to icon_heiwei, WeChat login is refused with the terms toast.
        login.click(R.id.actLoginWxLogin)
        assertEquals("请先阅读并勾选 用户隐私条款 后登录", toast())
        login.click(R.id.actLoginSelectIv)
        // The toast count is saved so the next click can be shown to add no toast and start no
        // screen, once the terms box is switched back.
        val toasts = ShadowToast.shownToastCount()
        login.click(R.id.actLoginWxLogin) // the real WeChat SDK: with no WeChat app the request goes nowhere
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertNull(shadowOf(login).nextStartedActivity)
        // The terms link opens a WebViewActivity that loads Constant.userPrivacy and shows its
        // title text.
        login.click(R.id.actLoginTiaoKuan)
        val web = Host.next(login, WebViewActivity::class.java).get()
        assertEquals(Constant.userPrivacy, shadowOf(web.getWebView()).lastLoadedUrl)
        assertTrue("用户隐私" in Host.texts(web.window.decorView))
        login.click(R.id.actLoginPhoneLl)
        Host.next(login, PhoneLoginActivity::class.java).get()
    }

    @Test fun phoneLogin() {
        val home = Host.open(HomeActivity::class.java)
        // The listener throws if it runs at once while logged out. The test reaches LoginActivity
        // only if isLogin takes the login path instead.
        UserUtil.isLogin(object : UserUtil.OnExecuteListener {
            override fun onExecute() = error("not queued for after the login")
        })
        val login = Host.next(home, LoginActivity::class.java).get()
        login.click(R.id.actLoginPhoneLl)
        val phoneLogin = Host.next(login, PhoneLoginActivity::class.java).get()
        with(phoneLogin) {
            assertFalse(sendTv.isEnabled)
            // Ten digits, one short of a mobile number. Any text enables the send button, but the
            // click is refused by a toast and no slider dialog opens.
            phoneEt.setText("1380000000")
            assertTrue(sendTv.isEnabled)
            sendTv.performClick()
            assertEquals("请输入正确的手机号", toast())
            assertNull(Host.dialog())
            // Any text in both fields enables the login button. Clicking it with the bad phone
            // shows exactly one more toast.
            codeEt.setText("123456")
            assertTrue(sendLl.isEnabled)
            val toasts = ShadowToast.shownToastCount()
            sendLl.performClick()
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
            assertEquals(View.VISIBLE, phoneNullIv.visibility)
            // The clear icon empties the phone field and hides itself with INVISIBLE. With an
            // empty phone, both buttons are disabled again.
            phoneNullIv.performClick()
            assertEquals("" to View.INVISIBLE, phoneEt.text.toString() to phoneNullIv.visibility)
            assertFalse(sendTv.isEnabled || sendLl.isEnabled)
            wXLogin.performClick()
            assertEquals("请先阅读并勾选 用户隐私条款 后登录", toast())
        }
        // Registered before signIn, so it records every event tag the login posts. Steps.cleanUp
        // unregisters it.
        val events = Steps.Events()
        phoneLogin.signIn("13800000000")
        assertTrue(Host.idleUntil { UserUtil.isLogin() })
        assertEquals("13800000000", UserUtil.user!!.mobile)
        // Login registers the token as the Authorization header with URL_NO_CONTAIN "/nnt/". The
        // header goes on every request whose URL lacks "/nnt/", so sign-in calls such as
        // sendSmsCode are sent without it.
        val head = OkHttpManager.getInstance().headModel["Authorization"]!!
        assertEquals(HeadConditionType.URL_NO_CONTAIN to "/nnt/", head.conditionKey to head.conditionValue)
        // Asks the server with the token the app now holds. The answer must name the signed-in
        // phone.
        assertTrue(""""mobile":"13800000000"""" in Steps.api("mall-account/app/member/findMemberInfo").second)
        assertTrue(events.tags.containsAll(listOf(EnumEventTag.UPDATE_NICKNAME, EnumEventTag.UPDATE_MAG,
            EnumEventTag.UPDATE_HEAD_IMG, EnumEventTag.CART_UPDATE, EnumEventTag.UPDATE_LEVEL, EnumEventTag.UPDATE_ORDER)))
        // On success, both the phone screen and the login screen under it finish.
        assertTrue(phoneLogin.isFinishing && login.isFinishing)
    }

    /** Code 10006: the bind screen registers the phone with an invite code. */
    @Test fun unregisteredPhoneRegistersOnTheBindScreen() {
        val login = Host.open(LoginActivity::class.java)
        login.click(R.id.actLoginPhoneLl)
        val phoneLogin = Host.next(login, PhoneLoginActivity::class.java).get()
        // A random 11-digit number starting with 17. The server has no member for it, so login
        // answers with the not-registered toast.
        val phone = Steps.phone()
        phoneLogin.signIn(phone)
        assertTrue(Host.idleUntil { toast() == "该手机好还未注册，请先注册" })
        val bind = Host.next(phoneLogin, BindPhoneActivity::class.java).get()
        with(bind) {
            // The bind screen opens with the phone and SMS code already filled in from the login
            // attempt.
            assertEquals(phone to Host.server.lastSmsCode(phone), phoneEt.text.toString() to codeEt.text.toString())
            // The unionid row is visible on this path. Opened from the profile screen in
            // changePhone, it is GONE.
            assertEquals(View.VISIBLE, getUnionid().visibility)
            Host.later(500) // an empty clipboard: the system invite code is fetched
            assertTrue(Host.idleUntil { actInvitationCode.text.toString() == "XT999" })
            // An empty invite code is refused locally with a toast. An unknown one such as 77777
            // goes to the server, which refuses it.
            actInvitationCode.setText("")
            getSubmit().performClick()
            assertEquals("请输入邀请码", toast())
            actInvitationCode.setText("77777")
            getSubmit().performClick()
            assertTrue(Host.idleUntil { toast() == "邀请码不存在" })
            // Dropping the last digit leaves ten digits, which is refused before any request.
            // Emptying the code disables the submit button entirely.
            phoneEt.setText(phone.dropLast(1))
            getSubmit().performClick()
            assertEquals("请输入正确的手机号", toast())
            codeEt.setText("")
            assertFalse(getSubmit().isEnabled)
            // Restores all three valid values, so this submit registers the phone and signs it in.
            phoneEt.setText(phone)
            codeEt.setText(Host.server.lastSmsCode(phone))
            actInvitationCode.setText("XT999")
            getSubmit().performClick()
        }
        assertTrue(Host.idleUntil { UserUtil.isLogin() })
        assertEquals(phone, UserUtil.user!!.mobile)
        // Registration finishes all three screens of the flow, not only the bind screen.
        assertTrue(bind.isFinishing && phoneLogin.isFinishing && login.isFinishing)
    }

    @Test fun changePhone() {
        // Starts from a signed-in member, because the profile screen's bind button changes that
        // member's phone.
        Steps.signUp()
        val info = Host.open(PersonalInformationActivity::class.java)
        info.click(R.id.actInformationBindPhoneTv)
        // Peeks without consuming, so Host.next can still take the same start below. The request
        // code 1000 is what the result is matched against.
        val request = shadowOf(info).peekNextStartedActivityForResult()
        assertEquals(1000, request.requestCode)
        val bind = Host.next(info, BindPhoneActivity::class.java).get()
        val phone = Steps.phone()
        with(bind) {
            // GONE here and VISIBLE on the registration path, which tells the two uses of the
            // screen apart.
            assertEquals(View.GONE, getUnionid().visibility)
            phoneEt.setText(phone)
            sendCode.performClick()
            Steps.slide()
            assertTrue(Host.idleUntil { sendCode.isSend })
            // A code of "0" reaches the server and is refused there, not by the screen.
            codeEt.setText("0")
            getSubmit().performClick()
            assertTrue(Host.idleUntil { toast() == "验证码错误或已过期" })
            codeEt.setText(Host.server.lastSmsCode(phone))
            getSubmit().performClick()
        }
        assertTrue(Host.idleUntil { bind.isFinishing })
        // On success the bind screen finishes with result code 1000.
        assertEquals(1000, shadowOf(bind).resultCode)
        // Robolectric does not deliver activity results between screens by itself. The result is
        // handed to info here, so the test can check that info shows the new phone.
        shadowOf(info).receiveResult(request.intent, 1000, shadowOf(bind).resultIntent)
        assertEquals(phone, info.phoneTv.text.toString())
        assertTrue(""""mobile":"$phone"""" in Steps.api("mall-account/app/member/findMemberInfo").second)
    }

    /** Nothing in the app opens this screen; it is started with the extras the login flows carry. */
    @Test fun invitationCodeScreen() {
        // The inviter exists only on the server and is not signed in. Its invite code and id are
        // compared at the end.
        val inviter = Steps.register().memberInfo
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val phone = Steps.phone()
        // Requests an SMS code for the fresh phone without the app and keeps the key. The screen
        // needs both, because it receives them as extras.
        val key = Steps.sendCode(phone)
        // Opened with no extras while the clipboard is empty, so after the wait it shows XT999.
        val empty = Host.open(InvitationCodeActivity::class.java) // an empty clipboard: the system invite code
        Host.later(1000)
        assertTrue(Host.idleUntil { empty.getActInvitationCode().text.toString() == "XT999" })
        // With the inviter's code on the clipboard, a new screen reads it into the field after its
        // wait, instead of XT999.
        clipboard.setPrimaryClip(ClipData.newPlainText("", inviter.inviteCode))
        val screen = Host.open(InvitationCodeActivity::class.java, Bundle().apply {
            putString("mobile", phone); putString("key", key); putString("smsCode", Host.server.lastSmsCode(phone))
        })
        Host.later(1000)
        assertEquals(inviter.inviteCode, screen.getActInvitationCode().text.toString())
        // Submitting registers the phone under the clipboard's code, so the new member's inviterId
        // is the inviter's id.
        screen.getSubmit().performClick()
        assertTrue(Host.idleUntil { UserUtil.isLogin() })
        assertEquals(phone to inviter.id, UserUtil.user!!.mobile to UserUtil.user!!.inviterId)
        assertTrue(screen.isFinishing)
    }
}
