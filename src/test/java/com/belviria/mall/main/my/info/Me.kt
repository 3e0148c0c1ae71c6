package com.belviria.mall.main.my.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.belviria.mall.Host
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.UserUtil
import com.google.gson.Gson
import com.welvetra.base.config.BaseConfig
import com.welvetra.base.http.OkHttpManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import kotlin.random.Random

/** Issue 9's tests: a fresh member of the stand-in, direct calls to it, and the screens a test opened (closed by [cleanUp]). */
object Me {
    private val controllers = mutableListOf<ActivityController<*>>()

    fun phone() = "135" + (10000000 + Random.nextInt(89999999))

    /** Registers a fresh phone and signs it in through the app's own UserUtil.login. */
    fun signUp(): UserModel {
        val result = Host.register(phone(), "XT999")
        UserUtil.login(result)
        return result.memberInfo
    }

    fun token() = OkHttpManager.getInstance().headModel["Authorization"]?.value?.removePrefix("Bearer ")

    /** The answer's body, or "401" when refused. */
    fun api(path: String, body: String = "", token: String? = token()): String {
        val (code, text) = Host.http(path, body, token)
        return if (code == 401) "401" else text
    }

    fun json(text: String): Map<*, *> = Gson().fromJson(text, Map::class.java)

    fun result(path: String, body: String = ""): Map<*, *> = json(api(path, body))["result"] as Map<*, *>

    /** A method of the stand-in's store, for data no API makes (messages of every kind). */
    fun store(method: String, vararg args: Any?): Any? {
        val store = Host.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(Host.server)
        return store.javaClass.declaredMethods.first { it.name == method && it.parameterCount == args.size }
            .apply { isAccessible = true }.invoke(store, *args)
    }

    /** An unpaid order of one 机油滤清器 (¥35/只) delivered home; its id. */
    fun order(mobile: String) = result("mall-trade/app/order/addOrder", """{"distributionMode":2,"receiveName":"李四","receiveMobile":"$mobile",""" +
        """"receiveAddress":"广东省深圳市南山区科技园1号","orderGoodsVOList":[{"count":1,"goodsId":"2004","goodsSkuId":"20041"}]}""")["id"] as String

    fun <T : Activity> open(type: Class<T>, extras: Bundle? = null): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get()
    }

    fun <T : Activity> next(from: Activity, type: Class<T>): T = Host.next(from, type).also { controllers += it }.get()

    /** Leaving [activity] and coming back to it. */
    fun back(activity: Activity) {
        controllers.first { it.get() === activity }.pause().resume()
        Host.idleUntil(2)
    }

    /** The home screen on tab [index] (0 home, 1 messages, 2 levels, 3 cart, 4 my page). */
    fun home(index: Int) = open(HomeActivity::class.java).also { Host.idleUntil(1); tab(it, index) }

    fun tab(home: HomeActivity, index: Int) {
        home.getTabs()[index].performClick()
        Host.idleUntil(2)
    }

    fun <T : View> view(activity: Activity, id: Int): T = activity.findViewById<T>(id)!!

    fun click(activity: Activity, id: Int) = view<View>(activity, id).performClick()

    /** Closes this test's screens (so they stop hearing events) and drops the login header kept in memory. */
    fun cleanUp() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() }.onFailure { e -> e.printStackTrace() } }
        controllers.clear()
        BaseConfig.getInstance.removeHead("Authorization")
    }
}
