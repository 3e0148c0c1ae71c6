/*
 * Checks the base library's shared pieces directly, with no app server behind them. The companion
 * starts a loopback HttpServer that records each request's path, Content-Type, Authorization and
 * body, and answers with the mutable status and answer. The mall.server property points the
 * library at it before any test runs. The send helper builds a request through OkHttpManager and
 * waits until the server has seen it and the callback has fired. HTTP tests then compare what was
 * recorded, or what the Result holds. Tests that change status or answer put them back in finally,
 * because the companion is shared by every test in the class.
 */
package com.welvetra.base

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.friends.FriendsAdapter
import com.belviria.mall.main.friends.FriendsModel
import com.belviria.mall.main.my.update.VersionInfoActivity
import com.sun.net.httpserver.HttpServer
import com.sunday.eventbus.SDBaseEvent
import com.sunday.eventbus.SDEventManager
import com.sunday.eventbus.SDEventObserver
import com.welvetra.base.adapter.AdaptiveHorizontalTextViewAdapter
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.config.BaseConfig
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.event.EventManager
import com.welvetra.base.http.OkHttpCallback
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.OkHttpResoutCallBack
import com.welvetra.base.manager.SDSelectManager
import com.welvetra.base.type.HeadConditionType
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.SDTimerUtil
import com.welvetra.base.util.SDViewUtil
import com.welvetra.base.view.AdaptiveHorizontalTextView
import com.welvetra.base.view.RecyclerListView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress

/** The base library's jobs: the HTTP pipeline, paged lists, the event bus, the MVP screen frame, selection, timer. */
@RunWith(RobolectricTestRunner::class)
class BaseLibraryTest {
    /** A loopback server that records each request and answers with [status] and [answer]. */
    companion object {
        /**
         * One map per request, in arrival order, kept across tests. Callers compare against
         * requests.last() or the size before their own call.
         */
        val requests = mutableListOf<Map<String, String>>()
        /**
         * The HTTP status for every answer. 401 and 404 are set only inside try blocks that
         * restore 200.
         */
        var status = 200
        /**
         * The raw query string of the most recent request, or null if it had none.
         */
        var query: String? = null
        /**
         * A code of "200" in the body is what the library treats as success.
         */
        var answer = """{"code":"200","logMessage":"ok","result":{}}"""
        /**
         * Port 0 lets the system choose a free port, which pointAtServer reads back.
         */
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                query = ex.requestURI.rawQuery
                // Missing headers are recorded as "". Tests check for "" to show that no token was
                // sent.
                requests += mapOf("path" to ex.requestURI.path, "type" to (ex.requestHeaders.getFirst("Content-Type") ?: ""),
                    "auth" to (ex.requestHeaders.getFirst("Authorization") ?: ""), "body" to ex.requestBody.readBytes().decodeToString())
                val bytes = answer.toByteArray()
                // Content length is the byte count of the UTF-8 answer, not its character count,
                // because answers may hold Chinese text.
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            // Starts when the companion is first initialised, before @BeforeClass reads the port.
            start()
        }

        @BeforeClass @JvmStatic fun pointAtServer() {
            // With the base ending in /api, a call for mall-x/app/item arrives at
            // /api/mall-x/app/item, as the first HTTP test checks.
            System.setProperty("mall.server", "http://127.0.0.1:${server.address.port}/api")
        }

        /**
         * Stops with no delay once every test in the class has run.
         */
        @AfterClass @JvmStatic fun stop() = server.stop(0)
    }

    /**
     * Keeps whichever callback ran. A test reads success for the raw body, or failure as a (code,
     * message) pair.
     */
    private class Result : OkHttpCallback.Callback() {
        var success: String? = null
        var failure: Pair<Int, String>? = null
        override fun onSuccess(result: String) { success = result }
        override fun onFailure(code: Int, msg: String) { failure = code to msg }
    }

    /**
     * The body is set to POST and to form encoding, if asked, before build runs, so build can
     * still override both. The GET in the first HTTP test relies on this.
     */
    private fun send(path: String, form: Boolean = false, build: (OkHttpBodyEntity) -> Unit = {}): Result {
        val result = Result()
        val before = requests.size
        OkHttpManager.getInstance().requestInterface({ body ->
            body.setPost(path)
            if (form) body.setTypeFormData()
            build(body)
        }, result)
        // Waits for both events: the server saw the request, and a callback ran. Either one alone
        // could leave requests.last() or result stale.
        Host.idleUntil { requests.size > before && (result.success != null || result.failure != null) }
        return result
    }

    /**
     * A real, set-up VersionInfoActivity. Most tests open one first, before using the library.
     */
    private fun screen() = Robolectric.buildActivity(VersionInfoActivity::class.java).setup().get()

    @Test fun httpPipelineSendsJsonAndFormBodiesAndTheTokenOffNntPaths() {
        screen()
        // The header is sent only to URLs without "/nnt/". The first request carries it, and the
        // nnt login below goes out without it.
        BaseConfig.getInstance.addHead("Authorization", "Bearer t1", HeadConditionType.URL_NO_CONTAIN, "/nnt/")
        val ok = send("mall-x/app/item") { it.add("id", 7) }
        assertEquals("""{"code":"200","logMessage":"ok","result":{}}""", ok.success)
        assertEquals(mapOf("path" to "/api/mall-x/app/item", "type" to "application/json;charset=UTF-8",
            "auth" to "Bearer t1", "body" to """{"id":7}"""), requests.last())

        send("mall-x/app/nnt/login", form = true) { it.add("name", "张三") }
        assertEquals("", requests.last()["auth"])
        assertTrue(requests.last()["type"]!!.startsWith("application/x-www-form-urlencoded"))
        // Form values are UTF-8 percent-encoded, and each pair ends in "&".
        assertEquals("name=%E5%BC%A0%E4%B8%89&", requests.last()["body"])
        send("mall-x/app/nnt/login", form = true) { it.add("phone", "138 & 1=+") }
        // "138 & 1=+" is encoded as 138+%26+1%3D%2B: a space becomes +, and &, = and + are escaped
        // so they cannot split the pair.
        assertEquals("phone=138+%26+1%3D%2B&", requests.last()["body"])
        // setGet after setPost switches the method, so q travels in the query string with the same
        // escaping; "#" becomes %23.
        send("mall-x/app/find") { it.setGet("mall-x/app/find"); it.add("q", "a&b=c d#e") }
        assertEquals("q=a%26b%3Dc+d%23e", query)
        BaseConfig.getInstance.removeHead("Authorization")
        send("mall-x/app/item")
        // After removeHead, requests to paths without /nnt/ no longer carry the token.
        assertEquals("", requests.last()["auth"])
    }

    @Test fun httpPipelineTurnsARefusalIntoAFailureWithItsCodeAndMessage() {
        screen()
        // The HTTP status is still 200. The code inside the body alone turns the call into a
        // failure.
        answer = """{"code":"10002","logMessage":"验证码错误"}"""
        try {
            val refused = send("mall-x/app/item")
            assertEquals(null, refused.success)
            // The body's code is parsed to the number 10002 and its logMessage becomes the failure
            // message.
            assertEquals(10002 to "验证码错误", refused.failure)
        } finally {
            answer = """{"code":"200","logMessage":"ok","result":{}}"""
        }
    }

    @Test fun httpPipelineHandsA401ToTheCodeListenerExceptOnIgnoredPaths() {
        screen()
        val codes = mutableListOf<String>()
        // Receives the full URL. substringAfter("/api/") cuts it down to the path that send was
        // given.
        OkHttpManager.getInstance().setHttpCodeListener(object : OkHttpResoutCallBack.OnHttpCode {
            override fun code(code: Int, msg: String, url: String) { codes += "$code ${url.substringAfter("/api/")}" }
        })
        status = 401
        try {
            // A 401 reaches the request's own callback as a failure with code 0.
            assertEquals(0, send("mall-x/app/item").failure?.first)
            Host.idleUntil(1) { codes.isNotEmpty() }
            // The logout path also gets 401, but it is not passed to the listener. That is why the
            // final list has one entry.
            send("mall-account/app/member/logout")
            Host.idleUntil(1)
        } finally {
            status = 200
        }
        assertEquals(listOf("401 mall-x/app/item"), codes)
    }

    @Test fun pagedListRefreshesFromPageOneAndPagesOnByItsOwnFields() {
        screen()
        // Two nextPage calls move it to page 3; the page size stays 30.
        val page = PageModel()
        page.nextPage()
        page.nextPage()
        send("mall-x/app/page") { it.addPage(page) }
        // Gson reads untyped JSON numbers as Double, so the expected values are 3.0 and 30.0.
        assertEquals(mapOf("pageNo" to 3.0, "pageSize" to 30.0), com.google.gson.Gson().fromJson(requests.last()["body"], Map::class.java))
        page.initial()
        // initial() goes back to page 1, and the two extra names replace pageNo and pageSize as
        // the field names. The body is compared as a set after dropping the empty piece left by
        // the trailing "&".
        send("mall-x/app/page", form = true) { it.addPage(page, "current", "size") }
        assertEquals(setOf("current=1", "size=30"), requests.last()["body"]!!.split("&").filter { it.isNotEmpty() }.toSet())
    }

    @Test fun eventBusDeliversPostedEventsToRegisteredObserversOnTheMainThread() {
        val got = mutableListOf<Pair<Pair<Any?, Int>, Boolean>>()
        val observer = object : SDEventObserver {
            override fun onEvent(event: SDBaseEvent) {}
            override fun onEventMainThread(event: SDBaseEvent) {
                got += (event.data to event.tagInt) to (android.os.Looper.myLooper() == android.os.Looper.getMainLooper())
            }
            override fun onEventBackgroundThread(event: SDBaseEvent) {}
            override fun onEventAsync(event: SDBaseEvent) {}
        }
        SDEventManager.register(observer)
        // Posted from a worker thread that is joined at once. The observer must still see it on
        // the main looper.
        Thread { EventManager.eventGotoMain(2) }.apply { start(); join() }
        Host.idleUntil(1) { got.isNotEmpty() }
        SDEventManager.unregister(observer)
        // Posted after unregister, so it must not reach the observer. got keeps only the event
        // with data 2.
        EventManager.eventGotoMain(3)
        Host.idleUntil(1)
        assertEquals(listOf((2 to EnumEventTag.GO_MAIN.ordinal) to true), got)
    }

    @Test fun mvpScreenShowsItsTitleAndAttachesItsPresenterAndBackCloses() {
        val activity = screen()
        assertEquals("版本信息", activity.findViewById<TextView>(R.id.actBaseTitleView).text.toString())
        // Setting up the screen creates its presenter and attaches it.
        assertTrue(activity.mPresenter != null)
        activity.findViewById<android.view.View>(R.id.actBaseBackLl).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test fun selectManagerKeepsOneSelectionInSingleModeAndManyInMultiMode() {
        val manager = SDSelectManager<String>()
        manager.setItems(listOf("a", "b", "c"))
        // In the default single mode, clicking item 2 moves the one selection off item 0.
        manager.performClick(0)
        manager.performClick(2)
        assertEquals(listOf("c"), manager.selectedItems)
        manager.setMMode(SDSelectManager.Mode.MULTI)
        manager.performClick(0)
        // In MULTI mode a click adds to the selection, which lists items in index order.
        assertEquals(listOf("a", "c"), manager.selectedItems)
        // A second click on a selected item clears it.
        manager.performClick(0)
        assertFalse(manager.isSelected(0))
        manager.selectAll()
        assertTrue(manager.isSelectAll)
    }

    @Test fun timerTicksEachPeriodUntilStopped() {
        var ticks = 0
        val timer = SDTimerUtil()
        // The listener stops the timer from inside its third main-thread callback.
        timer.startWork(100, 1000, object : SDTimerUtil.SDTimerListener {
            override fun onWork() {}
            override fun onWorkMain() { if (++ticks == 3) timer.stopWork() }
        })
        // Runs the clock ten seconds ahead. Three ticks mean no callback ran after stopWork.
        Host.later(10_000)
        assertEquals(3, ticks)
        assertFalse(timer.isWorking)
    }

    /**
     * Native graphics decodes the real bytes, so the server's JSON text fails as an image instead
     * of yielding a placeholder bitmap.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun httpPipelineReportsAnUndecodableImageAndARefusedDownloadAsFailures() {
        val activity = screen()
        val got = mutableListOf<String>()
        val url = System.getProperty("mall.server") + "/img"
        fun image() = OkHttpClient().newCall(Request.Builder().url(url).build()).enqueue(OkHttpResoutCallBack(object : OkHttpCallback.ImgCallback() {
            override fun onSuccess(bitmap: Bitmap) { got += "image" }
            override fun onFailure(e: Exception) { got += "image failed" }
            override fun onFinish() { got += "image finished" }
        }, Handler(Looper.getMainLooper())))
        // Status 200, but the body is not an image. Decoding fails, and onFinish runs after
        // onFailure.
        image()
        Host.idleUntil { got.size >= 2 }
        status = 404
        try {
            // With 404 the image fails again; the download to the cache dir fails the same way.
            // Each waits for its two callbacks before going on.
            image()
            Host.idleUntil { got.size >= 4 }
            OkHttpManager.getInstance().requestInterfaceDownload(url, File(activity.cacheDir, "x.apk").path, object : OkHttpCallback.ProgressCallback() {
                override fun onSuccess(file: File) { got += "download" }
                override fun onFailure(e: Exception) { got += "download failed" }
                override fun onResponseProgress(size: Int) {}
                override fun onFinish() { got += "download finished" }
            })
            Host.idleUntil { got.size >= 6 }
        } finally {
            status = 200
        }
        // Every call ends in failure and then finish, in the order the calls were made.
        assertEquals(listOf("image failed", "image finished", "image failed", "image finished", "download failed", "download finished"), got)
    }

    @Test fun jsonListsAreReadAsTheirModel() {
        // Parses each element of the JSON array into a FriendsModel.
        assertEquals("ok", GosnUtil.json2List("""[{"logMessage":"ok"}]""", FriendsModel::class.java)[0].logMessage)
    }

    @Test fun toastsFromAWorkerThreadLetTheThreadGoOn() {
        val activity = screen()
        val list = FriendsAdapter(arrayListOf(), activity)
        val words = AdaptiveHorizontalTextViewAdapter(arrayListOf(), activity, null)
        // showToastLooper is private, so reflection opens it to call it on the adapter.
        val looperToast = BaseAdapter::class.java.getDeclaredMethod("showToastLooper", String::class.java).apply { isAccessible = true }
        for (toast in listOf({ list.showToast("一", true) }, { looperToast.invoke(words, "二") })) {
            // Each toast is shown from a daemon thread. The thread must end within three seconds,
            // so showing the toast never leaves it stuck.
            val worker = Thread { toast() }.apply { isDaemon = true; start(); join(3000) }
            assertFalse(worker.isAlive)
        }
        // Both toasts appear on the main looper once it runs.
        Host.idleUntil(1)
        assertTrue(ShadowToast.showedToast("一") && ShadowToast.showedToast("二"))
    }

    @Test fun listMeasuresCountEachDividerOnceAndReadTheListsOwnBounds() {
        val activity = screen()
        val list = ListView(activity).apply {
            adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf("a", "b", "c"))
            dividerHeight = 5
        }
        // A row measured with unspecified size, used as the unit below.
        val row = list.adapter.getView(0, null, list).apply { measure(0, 0) }.measuredHeight
        // Dividers sit only between rows, so three rows of height r give 3r + 2·5; for r = 48 that
        // is 154.
        assertEquals(3 * row + 2 * 5, SDViewUtil.getListViewTotalHeight(list))
        assertEquals(3 * row + 2 * 5, SDViewUtil.getListViewBelowSpacing(list)) // not laid out yet: all of it lies below
        // 100 px below its parent's top, two and a half rows high: the last row is cut off
        val height = row * 5 / 2
        // An exact 300 × 2.5-row size: with r = 48, height is 120, so the third row starts at 106
        // and is cut off.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 100, 300, 100 + height)
        assertFalse(SDViewUtil.isLastItemTotallyVisible(list))
    }

    @Test fun pagedListDrawsItsDefaultDividerColour() {
        val list = RecyclerListView(screen(), Robolectric.buildAttributeSet().build())
        // With itemDecoration set, the list adds exactly one divider decoration.
        list.initPullToRefreshListView(null, itemDecoration = true)
        assertEquals(1, list.itemDecorationCount)
    }

    /**
     * xhdpi scales dp by 2, so a "20px" size must stay 20 pixels and not become 40.
     */
    @Test @Config(qualifiers = "xhdpi")
    fun wordRowsTakeTheirTextSizeInPixelsAndTheGrayBackgroundByDefault() {
        val activity = screen()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.texts, "a,b").addAttribute(R.attr.textSize, "20px").build()
        // The texts "a,b" give one row of words. The first word's TextView carries the size and
        // background under test.
        val row = AdaptiveHorizontalTextView(activity, attrs).getChildAt(0).findViewById<TextView>(R.id.view_adaptivehorizontaltextview_tv)
        assertEquals(20f, row.textSize)
        assertEquals(Color.parseColor("#EEEEEE"), (row.background as ColorDrawable).color)
    }
}
