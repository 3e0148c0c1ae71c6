package com.belviria.mall

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belviria.mall.start.login.phone.PhoneLoginModel
import com.belviria.mall.util.UserUtil
import com.welvetra.base.config.BaseConfig
import com.welvetra.base.http.OkHttpManager
import com.google.gson.Gson
import mallserver.MallServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The host's part for tests and the launcher: the stand-in server, the main looper, started screens. */
object Host {
    val server: MallServer by lazy { MallServer.start(0) }

    /** Points the app at the stand-in; call before the Application is created (a @BeforeClass). */
    fun useServer() = System.setProperty("mall.server", server.baseUrl() + "api")

    /** Runs the main looper until [done] holds (HTTP answers arrive from OkHttp's threads), at most [seconds]. */
    fun idleUntil(seconds: Long = 5, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Registers (or signs in) [phone] with a fresh SMS code on the stand-in, under [invite] when given; the login answer. */
    fun register(phone: String, invite: String? = null): PhoneLoginModel.Result {
        val key = Gson().fromJson(http("mall-account/app/member/nnt/sendSmsCode", "phone=$phone").second, Map::class.java)
            .let { (it["result"] as Map<*, *>)["key"] }
        val body = """{"key":"$key","mobile":"$phone","smsCode":"${server.lastSmsCode(phone)}"""" +
            (invite?.let { ""","inviteCode":"$it"""" } ?: "") + "}"
        return Gson().fromJson(http("mall-account/app/member/nnt/registerAndLogin", body).second, PhoneLoginModel::class.java).result
    }

    /** Signs [phone] in with a fresh SMS code and hands the answer to the app's own UserUtil.login. */
    fun login(phone: String = "13800000000") = UserUtil.login(register(phone))

    /** POSTs [body] (JSON or a form) to the stand-in's API as the member of [token]; the HTTP status and the answer. */
    fun http(path: String, body: String, token: String? = null): Pair<Int, String> {
        val c = URL(server.baseUrl() + "api/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.responseCode to (if (c.responseCode < 400) c.inputStream else c.errorStream).use { it.readBytes().decodeToString() }
    }

    fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private val opened = mutableListOf<ActivityController<*>>()

    /** Keeps [c] to be closed by [closeAll]; its activity. */
    fun <T : Activity> keep(c: ActivityController<T>): T = c.get().also { opened += c }

    /** Opens [type] with [extras], kept to be closed by [closeAll]. */
    fun <T : Activity> open(type: Class<T>, extras: Bundle? = null): T =
        keep(Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras ?: Bundle())).setup())

    /** Starts the activity that [from] started last, as the system would; kept to be closed by [closeAll]. */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "started ${intent?.component}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }
    }

    /** Leaving the kept [activity] and coming back to it. */
    fun back(activity: Activity) {
        opened.first { it.get() === activity }.pause().resume()
        idleUntil(2)
    }

    /** The system re-creating the kept [activity], as on a rotation: the new instance. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T = (opened.first { it.get() === activity } as ActivityController<T>).recreate().get()

    /** Closes the screens a test opened (they stop hearing events) and drops what a login keeps in memory. */
    fun closeAll() {
        opened.reversed().forEach { c -> listOf({ c.pause() }, { c.stop() }, { c.destroy() }).forEach { runCatching(it) } }
        opened.clear()
        BaseConfig.getInstance.removeHead("Authorization")
    }

    /** The signed-in member's token, as the app sends it. */
    fun token() = OkHttpManager.getInstance().headModel["Authorization"]?.value?.removePrefix("Bearer ")

    fun json(text: String): Map<*, *> = Gson().fromJson(text, Map::class.java)

    /** Calls [method] of the stand-in's store, for data no API makes (money, flags, messages of every kind). */
    fun store(method: String, vararg args: Any?): Any? {
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        return store.javaClass.declaredMethods.first { it.name == method && it.parameterCount == args.size }
            .apply { isAccessible = true }.invoke(store, *args)
    }

    /** Runs [block] with the stand-in's setting [field] (of its store's config) set to [value], then puts it back. */
    fun <T> withConfig(field: String, value: Any?, block: () -> T): T {
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val config = store.javaClass.getDeclaredField("config").apply { isAccessible = true }.get(store)
        val f = config.javaClass.getDeclaredField(field).apply { isAccessible = true }
        val kept = f.get(config)
        f.set(config, value)
        try { return block() } finally { f.set(config, kept) }
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts of the visible views under [view], in screen order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun clickText(root: View, text: String) {
        val found = find(root) { it is TextView && it.text.toString() == text && it.isShown }
            ?: error("no \"$text\" on screen: ${texts(root)}")
        found.performClick()
    }

    fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }
}
