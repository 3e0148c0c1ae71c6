package com.belviria.mall.main.my.order

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belviria.mall.Host
import com.belviria.mall.util.UserUtil
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import kotlin.random.Random

/** A fresh member of the stand-in (signed in through the app's UserUtil.login) and its data, made through the API. */
class Shopper {
    val phone = "136" + (10000000 + Random.nextInt(89999999))
    private var token: String? = null

    init {
        val answer = Host.register(phone, "XT999")
        token = answer.accessToken.value
        UserUtil.login(answer)
    }

    fun call(path: String, body: String): Map<*, *> = Gson().fromJson(post(path, body), Map::class.java)

    fun result(path: String, body: String) = call(path, body).also { check(it["code"] == "200") { it } }["result"] as Map<*, *>

    /** An address in 广东省深圳市南山区; the first one is the default. */
    fun address(name: String, detail: String) = result("mall-account/app/receiveAddress/addReceiveAddress",
        """{"name":"$name","mobile":"$phone","provinceId":"44","cityId":"4403","countyId":"440305","detailAddress":"$detail"}""")["id"] as String

    fun addresses() = (call("mall-account/app/receiveAddress/listAddressByMemberId", "")["result"] as List<*>).map { it as Map<*, *> }

    /** An unpaid order of [count] 机油滤清器 (¥35) sent to 李四 (freight ¥10), or picked up at [store]. */
    fun order(count: Int = 1, store: String? = null): String {
        val receive = if (store == null) """"distributionMode":2,"receiveName":"李四","receiveMobile":"$phone","receiveAddress":"广东省深圳市南山区科技园1号""""
        else """"distributionMode":1,"receiveName":"$store""""
        return result("mall-trade/app/order/addOrder",
            """{$receive,"orderGoodsVOList":[{"count":$count,"goodsId":"2004","goodsSkuId":"20041"}]}""")["id"] as String
    }

    fun order(id: String) = result("mall-trade/app/order/getOrderById", "id=$id")

    private fun post(path: String, body: String) = Host.http(path, body, token).second
}

fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in Host.texts(it.window!!.decorView) }

/** Waits for the dialog showing [text] and taps [button] on it. */
fun answer(text: String, button: String = "确定") {
    check(Host.idleUntil { dialogWith(text) != null }) { "no dialog with \"$text\"" }
    Host.clickText(dialogWith(text)!!.window!!.decorView, button)
}

/** The row (a direct child of this list) showing [text]. */
fun ViewGroup.row(text: String): View =
    (0 until childCount).map { getChildAt(it) }.firstOrNull { text in Host.texts(it) } ?: error("no row with \"$text\": ${Host.texts(this)}")

fun clipboard() = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

/** What [activity] shows, once it shows [text]. */
fun shown(activity: Activity, text: String): List<String> {
    Host.idleUntil { text in Host.texts(activity.window.decorView) }
    return Host.texts(activity.window.decorView).also { check(text in it) { "no \"$text\" in $it" } }
}

/** Taps the shown [text] as a finger does: on the nearest view that takes clicks. */
fun tap(root: View, text: String) {
    var v: View? = Host.find(root) { it is TextView && it.text.toString() == text && it.isShown } ?: error("no \"$text\" in ${Host.texts(root)}")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
}
