package com.belviria.mall.money

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.main.HomeActivity
import com.google.gson.Gson
import org.robolectric.Robolectric
import kotlin.random.Random

/** A fresh member of the stand-in, registered through its API with [invite]; its own data stays its own. */
class Member(invite: String = "XT999") {
    val phone = "137" + (10000000 + Random.nextInt(89999999))
    private var token: String? = null
    val code: String

    init {
        val login = Host.register(phone, invite)
        token = login.accessToken.value
        code = login.memberInfo.inviteCode!!
    }

    /** Signs the app in as this member. */
    fun login() = apply { Host.login(phone) }

    /** Sets fields of this member on the stand-in's store: money, flags, names, times the API has no call for. */
    fun set(vararg values: Pair<String, Any>) = apply {
        val m = Host.store("memberByMobile", phone)!!
        for ((k, v) in values) m.javaClass.getDeclaredField(k).apply { isAccessible = true }.set(m, v)
    }

    /** A line of its "commission" or "cash" account: [type] "1" income, "2" expense. */
    fun item(account: String, type: String, name: String, amount: Double) =
        apply { Host.store("addItem", Host.store("memberByMobile", phone), account, type, "1", name, amount) }


    /** Orders one [goods]/[sku] delivered home and pays it from the change account. */
    fun buy(goods: String, sku: String) {
        val order = result("mall-trade/app/order/addOrder", """{"distributionMode":2,"receiveName":"李四","receiveMobile":"$phone",
            "receiveAddress":"广东省深圳市南山区科技园1号","orderGoodsVOList":[{"count":1,"goodsId":"$goods","goodsSkuId":"$sku"}]}""")
        result("mall-trade/app/order/payOrder", """{"orderId":"${(order as Map<*, *>)["id"]}","payChannelKey":3}""")
    }

    fun result(path: String, body: String): Any? = call(path, body).also { check(it["code"] == "200") { it } }["result"]

    fun call(path: String, body: String): Map<*, *> = Gson().fromJson(Host.http(path, body, token).second, Map::class.java)
}

/** A signed-in fresh member with [commission] and [cash] (and a receiving account when [bound]). */
fun funded(commission: Double, cash: Double = 0.0, bound: Boolean = true) =
    Member().set("commission" to commission, "cash" to cash, "receiveAccount" to if (bound) "me@example.com" else "").login()

/** Home → My tab, then a tap on [entry]; the screen it starts is the home screen's next. */
fun fromMy(entry: Int): Activity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    Host.idleUntil(1)
    home.findViewById<View>(R.id.actMainTab5).performClick()
    Host.idleUntil(2)
    home.findViewById<View>(entry).performClick()
    return home
}

/** Taps where [text] is shown: the nearest view (it or a parent) that listens for clicks. */
fun tapText(root: View, text: String) {
    var v: View? = Host.find(root) { it is TextView && it.text.toString() == text && it.isShown } ?: error("no \"$text\": ${Host.texts(root)}")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
}

fun Activity.texts() = Host.texts(window.decorView)
fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun dialogTexts() = Host.texts(Host.dialog()!!.window!!.decorView)
