package com.welvetra.base

import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.my.update.VersionInfoActivity
import com.sun.net.httpserver.HttpServer
import com.sunday.eventbus.SDBaseEvent
import com.sunday.eventbus.SDEventManager
import com.sunday.eventbus.SDEventObserver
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
import com.welvetra.base.util.SDTimerUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** The base library's jobs: the HTTP pipeline, paged lists, the event bus, the MVP screen frame, selection, timer. */
@RunWith(RobolectricTestRunner::class)
class BaseLibraryTest {
    /** A loopback server that records each request and answers with [status] and [answer]. */
    companion object {
        val requests = mutableListOf<Map<String, String>>()
        var status = 200
        var answer = """{"code":"200","logMessage":"ok","result":{}}"""
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                requests += mapOf("path" to ex.requestURI.path, "type" to (ex.requestHeaders.getFirst("Content-Type") ?: ""),
                    "auth" to (ex.requestHeaders.getFirst("Authorization") ?: ""), "body" to ex.requestBody.readBytes().decodeToString())
                val bytes = answer.toByteArray()
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }

        @BeforeClass @JvmStatic fun pointAtServer() {
            System.setProperty("mall.server", "http://127.0.0.1:${server.address.port}/api")
        }

        @AfterClass @JvmStatic fun stop() = server.stop(0)
    }

    private class Result : OkHttpCallback.Callback() {
        var success: String? = null
        var failure: Pair<Int, String>? = null
        override fun onSuccess(result: String) { success = result }
        override fun onFailure(code: Int, msg: String) { failure = code to msg }
    }

    private fun send(path: String, form: Boolean = false, build: (OkHttpBodyEntity) -> Unit = {}): Result {
        val result = Result()
        val before = requests.size
        OkHttpManager.getInstance().requestInterface({ body ->
            body.setPost(path)
            if (form) body.setTypeFormData()
            build(body)
        }, result)
        Host.idleUntil { requests.size > before && (result.success != null || result.failure != null) }
        return result
    }

    private fun screen() = Robolectric.buildActivity(VersionInfoActivity::class.java).setup().get()

    @Test fun httpPipelineSendsJsonAndFormBodiesAndTheTokenOffNntPaths() {
        screen()
        BaseConfig.getInstance.addHead("Authorization", "Bearer t1", HeadConditionType.URL_NO_CONTAIN, "/nnt/")
        val ok = send("mall-x/app/item") { it.add("id", 7) }
        assertEquals("""{"code":"200","logMessage":"ok","result":{}}""", ok.success)
        assertEquals(mapOf("path" to "/api/mall-x/app/item", "type" to "application/json;charset=UTF-8",
            "auth" to "Bearer t1", "body" to """{"id":7}"""), requests.last())

        send("mall-x/app/nnt/login", form = true) { it.add("name", "张三") }
        assertEquals("", requests.last()["auth"])
        assertTrue(requests.last()["type"]!!.startsWith("application/x-www-form-urlencoded"))
        assertEquals("name=张三&", requests.last()["body"]) // values go as they are
        BaseConfig.getInstance.removeHead("Authorization")
        send("mall-x/app/item")
        assertEquals("", requests.last()["auth"])
    }

    @Test fun httpPipelineTurnsARefusalIntoAFailureWithItsCodeAndMessage() {
        screen()
        answer = """{"code":"10002","logMessage":"验证码错误"}"""
        try {
            val refused = send("mall-x/app/item")
            assertEquals(null, refused.success)
            assertEquals(10002 to "验证码错误", refused.failure)
        } finally {
            answer = """{"code":"200","logMessage":"ok","result":{}}"""
        }
    }

    @Test fun httpPipelineHandsA401ToTheCodeListenerExceptOnIgnoredPaths() {
        screen()
        val codes = mutableListOf<String>()
        OkHttpManager.getInstance().setHttpCodeListener(object : OkHttpResoutCallBack.OnHttpCode {
            override fun code(code: Int, msg: String, url: String) { codes += "$code ${url.substringAfter("/api/")}" }
        })
        status = 401
        try {
            assertEquals(0, send("mall-x/app/item").failure?.first)
            Host.idleUntil(1) { codes.isNotEmpty() }
            send("mall-account/app/member/logout")
            Host.idleUntil(1)
        } finally {
            status = 200
        }
        assertEquals(listOf("401 mall-x/app/item"), codes)
    }

    @Test fun pagedListRefreshesFromPageOneAndPagesOnByItsOwnFields() {
        screen()
        val page = PageModel()
        page.nextPage()
        page.nextPage()
        send("mall-x/app/page") { it.addPage(page) }
        assertEquals(mapOf("pageNo" to 3.0, "pageSize" to 30.0), com.google.gson.Gson().fromJson(requests.last()["body"], Map::class.java))
        page.initial()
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
        Thread { EventManager.eventGotoMain(2) }.apply { start(); join() }
        Host.idleUntil(1) { got.isNotEmpty() }
        SDEventManager.unregister(observer)
        EventManager.eventGotoMain(3)
        Host.idleUntil(1)
        assertEquals(listOf((2 to EnumEventTag.GO_MAIN.ordinal) to true), got)
    }

    @Test fun mvpScreenShowsItsTitleAndAttachesItsPresenterAndBackCloses() {
        val activity = screen()
        assertEquals("版本信息", activity.findViewById<TextView>(R.id.actBaseTitleView).text.toString())
        assertTrue(activity.mPresenter != null)
        activity.findViewById<android.view.View>(R.id.actBaseBackLl).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test fun selectManagerKeepsOneSelectionInSingleModeAndManyInMultiMode() {
        val manager = SDSelectManager<String>()
        manager.setItems(listOf("a", "b", "c"))
        manager.performClick(0)
        manager.performClick(2)
        assertEquals(listOf("c"), manager.selectedItems)
        manager.setMMode(SDSelectManager.Mode.MULTI)
        manager.performClick(0)
        assertEquals(listOf("a", "c"), manager.selectedItems)
        manager.performClick(0)
        assertFalse(manager.isSelected(0))
        manager.selectAll()
        assertTrue(manager.isSelectAll)
    }

    @Test fun timerTicksEachPeriodUntilStopped() {
        var ticks = 0
        val timer = SDTimerUtil()
        timer.startWork(100, 1000, object : SDTimerUtil.SDTimerListener {
            override fun onWork() {}
            override fun onWorkMain() { if (++ticks == 3) timer.stopWork() }
        })
        Host.later(10_000)
        assertEquals(3, ticks)
        assertFalse(timer.isWorking)
    }
}
