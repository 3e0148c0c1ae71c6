/*
 * Checks the in-app web pages. Each page opens from the screen that links to it and loads the
 * address the app's Constant holds. The page helper takes the WebViewActivity started by a given
 * screen and checks three things: its title bar, the URL the WebView last loaded, and that the
 * HTML the server returns for that URL carries the same title. The one test also reaches into the
 * about page's WebView. It shows that a file chooser request is answered with no file, and that
 * the JavaScript bridge's finish closes the screen.
 */
package com.belviria.mall.start

import android.app.Activity
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.js.AppJsHandler
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.main.my.update.VersionInfoActivity
import com.belviria.mall.main.webview.WebViewActivity
import com.welvetra.base.Constant
import android.webkit.WebChromeClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Host.useServer() }
    }

    @Before @After fun clean() = Steps.cleanUp()

    /** The page [from] opened: its title bar, the address loaded and what the stand-in serves there. */
    private fun page(from: Activity, title: String, url: String): WebViewActivity {
        // Fails unless from's most recent start was a WebViewActivity.
        val web = Host.next(from, WebViewActivity::class.java).get()
        assertTrue(title in Host.texts(web.window.decorView))
        assertEquals(url, shadowOf(web.getWebView()).lastLoadedUrl)
        // Fetches the URL directly, outside the app. The server's page for it must have this exact
        // title element.
        assertTrue("<title>$title</title>" in URL(url).readText())
        return web
    }

    @Test fun pagesOpenFromTheirEntries() {
        Steps.signUp()
        val version = Host.open(VersionInfoActivity::class.java)
        version.findViewById<android.view.View>(R.id.aboutUs).performClick()
        val about = page(version, "关于我们", Constant.aboutUs)

        // Order id "none" is enough to show the screen and its freight link.
        val order = Host.open(OrderDetailsActivity::class.java, android.os.Bundle().apply { putString("id", "none") })
        order.findViewById<android.view.View>(R.id.actOrderdetailsYunFeiLl).performClick()
        page(order, "运费说明", Constant.getYunFei)

        val friends = Host.open(FriendsActivity::class.java)
        // Lets the friends screen settle before its link text is searched for.
        Host.idleUntil(2)
        Host.clickText(friends.window.decorView, "潜在好友激活教程，快来看看 >>")
        page(friends, "激活教程", Constant.activeCourse)

        // a file input with no chooser behind it is answered (with no file), so the page can ask again
        var answers = 0
        // Calls the WebChromeClient's file chooser hook with a request for images. The callback
        // counts answers and requires a null result.
        about.getWebView().chromeClient.onShowFileChooser(about.getWebView(), { answers++; assertNull(it) }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): android.content.Intent? = null
        })
        // Exactly one answer, so the page's file input is freed and can be used again.
        assertEquals(1, answers)
        // the page's JS bridge: android.finish() closes its screen
        (shadowOf(about.getWebView()).getJavascriptInterface("android") as AppJsHandler).finish()
        assertTrue(about.isFinishing)
    }
}
