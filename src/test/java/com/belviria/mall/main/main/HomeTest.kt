/*
 * Holds helpers that the other tests of this package use, and tests the home screen. The helpers
 * find a shown text and click its nearest clickable ancestor, run the main looper, pop started
 * intents, register and sign in a new member over HTTP, and open the home screen once its feed has
 * loaded. The tests cover the feed's links and pull to refresh, scanned QR results, an empty
 * advert group and a goods without a unit (set up by changing the server's store through
 * reflection), and adding to the cart before and after signing in.
 */
package com.belviria.mall.main.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.main.category.CategoryActivity
import com.belviria.mall.main.main.search.CategorySearchActivity
import com.belviria.mall.main.main.search.history.SearchHistoryActivity
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.start.login.LoginActivity
import com.huawei.hms.ml.scan.HmsScan
import com.welvetra.base.Constant
import com.welvetra.base.view.ListViewHorizontalScrollView
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

/** Texts shown by [a]'s window. */
internal fun shown(a: Activity) = Host.texts(a.window.decorView)

/** Taps the row or button that shows [text]: the nearest view from that text up that listens to clicks. */
internal fun tap(root: View, text: String) {
    clickable(root, text).performClick()
    // Runs the main looper so that work the click posted has happened when tap returns.
    settle()
}

internal fun clickable(root: View, text: String): View {
    // Matches the exact text of a shown TextView; when none matches, the error lists every text
    // under root.
    var v: View? = Host.find(root) { it is TextView && it.text.toString() == text && it.isShown } ?: error("no \"$text\" in ${Host.texts(root)}")
    // Climbs from the text through its parents to the first one with a click listener; v!! fails
    // if none up to the root has one.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    return v!!
}

/**
 * Runs every task due on the main looper now; delayed tasks that are not yet due stay queued.
 */
internal fun settle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Each call consumes one started intent, so successive calls see successive starts.
 */
internal fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")

/** Registers a new member of the stand-in (invited by XT999) and signs the app in as it. */
internal fun freshLogin(): String {
    // An 8-digit suffix from 10000000 to 99999998 after 135 gives 11 digits, e.g. 13510000000.
    val phone = "135" + (10000000 + Random.nextInt(89999999))
    fun post(path: String, body: String) = (URL(Host.server.baseUrl() + "api/" + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        // A body starting with { goes as JSON, anything else as a form.
        setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
        outputStream.use { it.write(body.toByteArray()) }
        // Reads the whole reply; an error status makes inputStream throw, failing the test.
        inputStream.use { it.readBytes().decodeToString() }
    }
    // Sign-up needs the key from the send-code reply; !! fails if the reply has none.
    val key = Regex("\"key\":\"(\\w+)\"").find(post("mall-account/app/member/nnt/sendSmsCode", "phone=$phone"))!!.groupValues[1]
    post("mall-account/app/member/nnt/registerAndLogin",
        """{"key":"$key","mobile":"$phone","smsCode":"${Host.server.lastSmsCode(phone)}","inviteCode":"XT999"}""")
    Host.login(phone)
    return phone
}

/**
 * Returns once the feed shows its recommended section and one of its goods.
 */
internal fun openHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    .also { home -> Host.idleUntil { "精品推荐" in shown(home) && "全合成机油 5W-30" in shown(home) } }

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object { @BeforeClass @JvmStatic fun server() { Host.useServer() } }

    @Test fun feedShowsTheServersGoodsAndOpensThem() {
        val home = openHome()
        val texts = shown(home)
        assertTrue(texts.containsAll(listOf("保养配件", "车饰用品", "新品上架", "猜你喜欢", "半合成机油 10W-40", "防滑丝圈脚垫")))
        assertEquals(3, home.findViewById<Banner<*, *>>(R.id.fragMainBanner).realCount)
        tap(home.findViewById(R.id.fragMainRecommendListView), "全合成机油 5W-30")
        // Goods rows start the goods page with the id as a string extra.
        assertEquals("2001", started(home).getStringExtra("goodsId"))
        tap(home.findViewById(R.id.actMainLikeListView), "机油滤清器")
        assertEquals("2004", started(home).getStringExtra("goodsId"))
        tap(home.window.decorView, "车饰用品")
        started(home).let { assertEquals(CategoryActivity::class.java.name, it.component!!.className) }
        home.findViewById<View>(R.id.fragMainSearchLl).performClick()
        started(home).let { assertEquals(SearchHistoryActivity::class.java.name, it.component!!.className); assertTrue(it.getBooleanExtra("history", false)) }
        home.findViewById<View>(R.id.newProduct).performClick()
        started(home).let { assertEquals(CategorySearchActivity::class.java.name, it.component!!.className); assertEquals(1, it.getIntExtra("sortOrder", 0)) }
        // a pull on the feed asks again and the header closes when the answers are in
        val pull = home.findViewById<View>(R.id.refScroll)
        // Sends down at y 0, a move to 600 and up straight to the view: a 600-pixel drag on one x.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f))
            pull.onTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        assertTrue("正在刷新…" in Host.texts(pull))
        assertTrue(Host.idleUntil { "下拉刷新" in Host.texts(pull) })
    }

    @Test fun scanResultsReachTheHomePage() {
        val home = openHome()
        home.findViewById<View>(R.id.fragMainScan).performClick()
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(10002, asked.requestCode)
        assertTrue(Manifest.permission.CAMERA in asked.requestedPermissions)
        // Grants every permission asked for; the scanner still cannot run here, which the toast
        // reports.
        home.onRequestPermissionsResult(10002, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals("此环境没有扫码功能", ShadowToast.getTextOfLatestToast())
        fun scan(text: String) {
            // Delivers a scan as the result of request 1000, with the scanned text inside an
            // HmsScan extra.
            shadowOf(home).callOnActivityResult(1000, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan(HmsScan.QRCODE_SCAN_TYPE, text)))
            settle()
        }
        scan(Constant.apiUrl + "g/1730000000000223")
        val goods = Host.next(home, ShopActivity::class.java).get()
        assertTrue(Host.idleUntil { "车载空气净化器" in shown(goods) })
        // Another host, g/2001, an empty s/ and an unknown x/ path all get the same refusal
        // dialog; the URL is the assertion message, so a failure names it.
        for (other in listOf("https://elsewhere.example/g/1730000000000223", Constant.apiUrl + "g/2001", Constant.apiUrl + "s/", Constant.apiUrl + "x/1")) {
            scan(other)
            assertEquals(other, listOf("不是本商城二维码"), Host.dialog()?.let { Host.texts(it.window!!.decorView).take(1) })
            Host.dialog()!!.dismiss()
        }
        // An s/ link with a code needs a member: signed out it opens login, signed in it opens the
        // friends screen.
        scan(Constant.apiUrl + "s/100001")
        assertEquals(LoginActivity::class.java.name, started(home).component!!.className)
        freshLogin()
        scan(Constant.apiUrl + "s/100001")
        assertEquals(FriendsActivity::class.java.name, started(home).component!!.className)
    }

    @Test fun emptyAdvertGroupAndGoodsWithoutAUnit() {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }
        val store = field(Host.server, "store").get(Host.server)
        @Suppress("UNCHECKED_CAST") val adverts = field(store, "adverts").get(store) as MutableList<List<String>>
        val goods = Host.store("goods", "2012")!!
        // Empties the second advert group and blanks the unit of goods 2012; the banner still
        // counts 3 adverts.
        adverts[1] = emptyList()
        field(goods, "unit").set(goods, "")
        val home = openHome()
        assertEquals(3, home.findViewById<Banner<*, *>>(R.id.fragMainBanner).realCount)
        // a new or liked goods row that showed a unit, bound again to the goods without one, shows no unit
        for (a in listOf(home.findViewById<GridView>(R.id.fragMainNewGV).adapter, home.findViewById<ListViewHorizontalScrollView>(R.id.actMainLikeListView).adapter!!)) {
            val rows = (0 until a.count).map { a.getView(it, null, FrameLayout(home)) }
            val plain = rows.indexOfFirst { "防滑丝圈脚垫" in Host.texts(it) }
            // Takes the next row, wrapping to 0 after the last: with 4 rows and plain at 3 it
            // takes row 0, a view first bound to other goods.
            val row = rows[(plain + 1) % rows.size]
            a.getView(plain, row, FrameLayout(home))
            assertEquals("", row.findViewById<TextView>(R.id.price_unit).text.toString())
        }
        // Puts back the advert group and the unit changed at the start of the test.
        adverts[1] = listOf("ad_right")
        field(goods, "unit").set(goods, "套")
    }

    @Test fun addToCartFromAGoodsCard() {
        val home = openHome()
        val cart = home.findViewById<View>(R.id.fragMainRecommendListView)
        fun addFirst() = Host.find(cart) { it.id == R.id.item_mainrecomment_addcart }!!.performClick()
        addFirst()
        // Signed out, the cart button opens login instead.
        assertEquals(LoginActivity::class.java.name, started(home).component!!.className)
        freshLogin()
        addFirst()
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "添加成功" })
        val badge = home.findViewById<TextView>(R.id.carCount)
        // Once the goods are added, the badge shows 1 and becomes visible.
        assertTrue(Host.idleUntil { badge.text.toString() == "1" && badge.isShown })
        home.findViewById<View>(R.id.actMainTab4).performClick()
        assertTrue(Host.idleUntil { "全合成机油 5W-30 4L" in shown(home) })
    }
}
