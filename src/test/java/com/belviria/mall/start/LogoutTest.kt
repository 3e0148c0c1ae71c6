/*
 * Checks the two ways a session ends: a logout the user asks for, and a token the server no longer
 * accepts. The expired helper proves a token is dead by asking the server for member info with it
 * and getting HTTP 401. Both tests sign up through Steps, so UserUtil and Host.token hold a live
 * session before the logout. Both then require the local session to be cleared and LoginActivity
 * to be started.
 */
package com.belviria.mall.start

import com.belviria.mall.Host
import com.belviria.mall.api.Api
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.my.Information.PersonalInformationActivity
import com.belviria.mall.start.login.LoginActivity
import com.belviria.mall.util.UserUtil
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    @Before @After fun clean() = Steps.cleanUp()

    /**
     * True only when the server answers 401 to this token, that is, when the token no longer works
     * there.
     */
    private fun expired(token: String) = Steps.api("mall-account/app/member/findMemberInfo", token = token).first == 401

    @Test fun logout() {
        Steps.signUp()
        val token = Host.token()!!
        val info = Host.open(PersonalInformationActivity::class.java)
        // Tapping the logout text opens a confirm dialog. Only pressing its confirm button logs
        // out.
        info.outTv.performClick()
        val dialog = Host.dialog()!!.window!!.decorView
        assertTrue("确定退出登陆吗？" in Host.texts(dialog))
        Host.clickText(dialog, "确定")
        // Checks the server as well as the app: the old token must be refused there.
        assertTrue(Host.idleUntil { expired(token) })
        assertFalse(UserUtil.isLogin())
        assertNull(Host.token())
        assertTrue(info.isFinishing)
        Host.next(info, LoginActivity::class.java).get()
    }

    /** A 401 logs out once: the logout call's own 401 starts no second logout. */
    @Test fun expiredLogin() {
        Steps.signUp()
        val token = Host.token()!!
        val home = Host.open(HomeActivity::class.java)
        Host.idleUntil(2)
        // Invalidates the token on the server behind the app's back, so the app still believes it
        // is logged in.
        Steps.api("mall-account/app/member/logout", token = token)
        // Drains the screens the home screen already started, so the list read at the end holds
        // only what the 401 caused.
        while (shadowOf(home).nextStartedActivity != null) Unit
        // Any call made with the dead token gets 401, and that 401 is what starts the app's
        // logout.
        Api.readOneMsg("none")
        assertTrue(Host.idleUntil { !UserUtil.isLogin() })
        Host.idleUntil(2)
        assertNull(Host.token())
        // Collects every screen started after the drain. Exactly one LoginActivity shows that
        // logout ran only once.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(listOf(LoginActivity::class.java.name), started)
    }
}
