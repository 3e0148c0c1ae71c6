package com.belviria.mall.main.my.order

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import com.belviria.mall.Host
import com.belviria.mall.start.login.phone.PhoneLoginModel
import com.belviria.mall.util.UserUtil
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random
import org.robolectric.shadows.ShadowDialog

/** A fresh member of the stand-in, signed in through the app's UserUtil.login, with data made through the API. */
class Shopper {
    val phone = "136" + (10000000 + Random.nextInt(89999999))
    private var token: String? = null

    init {
        val key = (call("mall-account/app/member/nnt/sendSmsCode", "phone=$phone")["result"] as Map<*, *>)["key"]
        val body = """{"key":"$key","mobile":"$phone","smsCode":"${Host.server.lastSmsCode(phone)}","inviteCode":"XT999"}"""
        val answer = Gson().fromJson(post("mall-account/app/member/nnt/registerAndLogin", body), PhoneLoginModel::class.java)
        token = answer.result.accessToken.value
        UserUtil.login(answer.result)
    }

    fun call(path: String, body: String): Map<*, *> =
        Gson().fromJson(post(path, body), Map::class.java)

    @Suppress("UNCHECKED_CAST")
    fun result(path: String, body: String) = call(path, body).also { check(it["code"] == "200") { it } }["result"] as? Map<String, Any?>

    /** An address in 广东省 深圳市 南山区; the first one becomes the default. */
    fun address(name: String = "李四", detail: String = "科技园1号") = result("mall-account/app/receiveAddress/addReceiveAddress",
        """{"name":"$name","mobile":"$phone","provinceId":"44","cityId":"4403","countyId":"440305","detailAddress":"$detail","defaultFlag":0}""")!!["id"] as String

    /** An unpaid order of [count] 机油滤清器 (¥35), delivered home, or picked up at [store]; returns its id. */
    fun order(count: Int = 1, store: String? = null): String {
        val receive = if (store == null) """"distributionMode":2,"receiveName":"李四","receiveMobile":"$phone","receiveAddress":"广东省深圳市南山区科技园1号""""
        else """"distributionMode":1,"receiveName":"$store""""
        return result("mall-trade/app/order/addOrder",
            """{$receive,"orderGoodsVOList":[{"count":$count,"goodsId":"2004","goodsSkuId":"20041"}]}""")!!["id"] as String
    }

    fun order(id: String) = result("mall-trade/app/order/getOrderById", "id=$id")!!

    private fun post(path: String, body: String): String {
        val c = URL(Host.server.baseUrl() + "api/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }
}

/** The showing dialog whose texts hold [text], or null. */
fun dialogWith(text: String): Dialog? =
    ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in Host.texts(it.window!!.decorView) }

/** Waits for the dialog holding [text] and taps [button] on it. */
fun answer(text: String, button: String = "确定") {
    check(Host.idleUntil { dialogWith(text) != null }) { "no dialog with \"$text\"" }
    Host.clickText(dialogWith(text)!!.window!!.decorView, button)
}

/** The row (direct child of this list) whose texts hold [text]. */
fun ViewGroup.row(text: String): View =
    (0 until childCount).map { getChildAt(it) }.firstOrNull { text in Host.texts(it) } ?: error("no row with \"$text\": ${Host.texts(this)}")

fun clipboard(): String =
    RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

/** The screen of [activity] once it shows [text]. */
fun shown(activity: Activity, text: String): List<String> {
    Host.idleUntil { text in Host.texts(activity.window.decorView) }
    return Host.texts(activity.window.decorView).also { check(text in it) { "no \"$text\" in $it" } }
}

/** Taps the shown text [text] under [root] the way a finger does: on the nearest view that takes clicks. */
fun tap(root: View, text: String) {
    var v: View? = Host.find(root) { it is android.widget.TextView && it.text.toString() == text && it.isShown } ?: error("no \"$text\" in ${Host.texts(root)}")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
}
