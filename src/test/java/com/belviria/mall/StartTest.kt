/*
 * Tests the launcher flow: the privacy dialog on a first start, its decline and policy-link paths,
 * and switching among HomeActivity's five tabs. Each test builds activities directly with
 * Robolectric and drives time through Host's looper helpers. Within the first test, agreeing once
 * means the second start shows no dialog.
 */
package com.belviria.mall

import androidx.fragment.app.Fragment
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.cart.ShopCartFragment
import com.belviria.mall.main.level.LevelFragment
import com.belviria.mall.main.main.MainFragment
import com.belviria.mall.main.message.MessageFragment
import com.belviria.mall.main.my.MyFragment
import com.belviria.mall.main.webview.WebViewActivity
import com.belviria.mall.start.StartActivity
import com.welvetra.base.Constant
import com.welvetra.base.event.EventManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: the privacy dialog on the first start only, then the home shell and its five tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    /**
     * Idling one second after setup lets the dialog, if any, be showing before the test looks for
     * it.
     */
    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get().also { Host.idleUntil(1) }

    @Test fun firstStartAsksOnceThenHomeFollowsAfterThreeSeconds() {
        val first = start()
        val dialog = Host.dialog()!!
        // An ACTION_OUTSIDE touch checks that touching outside the dialog does not close it.
        dialog.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        assertTrue(dialog.isShowing) // only its buttons lead on
        Host.clickText(dialog.window!!.decorView, "同意")
        // At 2900 ms nothing has started, and 200 ms later HomeActivity has, which pins the delay
        // between 2.9 and 3.1 seconds.
        Host.later(2900)
        assertNull(shadowOf(first).peekNextStartedActivity())
        Host.later(200)
        Host.next(first, HomeActivity::class.java)
        assertTrue(first.isFinishing)

        // Dismissing the old dialog keeps Host.dialog from returning it, so the null check below
        // is about the new start only.
        dialog.dismiss()
        val later = start()
        assertNull(Host.dialog())
        Host.later(3100)
        Host.next(later, HomeActivity::class.java)
    }

    @Test fun decliningClosesTheAppAndThePolicyTextOpensThePrivacyPage() {
        val activity = start()
        val view = Host.dialog()!!.window!!.decorView
        // The policy text is found by its leading characters, not an id. Tapping it must open
        // WebViewActivity with Constant.userPrivacy as the url extra.
        Host.find(view) { it is android.widget.TextView && it.text.startsWith("您在使用") }!!.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(Constant.userPrivacy, page.extras!!.getString("url"))

        Host.clickText(view, "暂不使用")
        Host.later(3100)
        assertTrue(activity.isFinishing)
        // Declining must finish the activity without starting any screen, even after the 3-second
        // delay has passed.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun eachTabShowsItsFragmentAndGoMainSwitchesTabs() {
        Host.login()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Host.idleUntil(2)
        // single() also checks that exactly one fragment in the frame container is visible at a
        // time.
        fun shown(): Fragment = home.supportFragmentManager.fragments.single { it.id == R.id.actMainFrameLayout && !it.isHidden }
        assertTrue(shown() is MainFragment)
        // The list ends on tab 1, so MainFragment must come back after having been hidden.
        val tabs = listOf(R.id.actMainTab2 to MessageFragment::class.java, R.id.actMainTab3 to LevelFragment::class.java,
            R.id.actMainTab4 to ShopCartFragment::class.java, R.id.actMainTab5 to MyFragment::class.java, R.id.actMainTab1 to MainFragment::class.java)
        for ((tab, type) in tabs) {
            home.findViewById<android.view.View>(tab).performClick()
            Host.idleUntil(1)
            assertEquals(type, shown().javaClass)
            assertTrue(home.findViewById<android.view.View>(tab).isSelected)
        }
        // Index 2 must select LevelFragment, the third tab in the list above, so the index counts
        // from zero.
        EventManager.eventGotoMain(2)
        Host.idleUntil(1)
        assertTrue(shown() is LevelFragment)
    }
}
