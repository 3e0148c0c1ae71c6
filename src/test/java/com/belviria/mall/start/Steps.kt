package com.belviria.mall.start

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.belviria.mall.Host
import com.belviria.mall.R
import com.belviria.mall.start.login.phone.PhoneLoginModel
import com.belviria.mall.util.UserUtil
import com.sunday.eventbus.SDBaseEvent
import com.sunday.eventbus.SDEventManager
import com.sunday.eventbus.SDEventObserver
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.welvetra.base.event.EnumEventTag
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random
import com.tencent.mm.opensdk.channel.a.a as WxChecksum

/** Steps shared by the login, logout, push and web page tests (issue 5). */
object Steps {
    private val observers = mutableListOf<Events>()

    /** Closes this test's screens and event recorders, and drops what a login keeps in memory. */
    fun cleanUp() {
        observers.onEach { SDEventManager.unregister(it) }.clear()
        Host.closeAll()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun phone() = "17" + (100000000 + Random.nextInt(899999999))

    fun api(path: String, body: String = "", token: String? = Host.token()) = Host.http(path, body, token)

    fun sendCode(phone: String): String =
        (Host.json(api("mall-account/app/member/nnt/sendSmsCode", "phone=$phone", null).second)["result"] as Map<*, *>)["key"] as String

    /** Registers a fresh phone under [invite] on the stand-in only; the login answer. */
    fun register(invite: String = "XT999"): PhoneLoginModel.Result {
        return Host.register(phone(), invite)
    }

    /** A fresh member signed in through the app's own UserUtil.login. */
    fun signUp(): String = register().also { UserUtil.login(it) }.memberInfo.mobile

    /** Drags the slider of the open DialogVerifiBar to its end. */
    fun slide() {
        shadowOf(Looper.getMainLooper()).idle() // the dialog's window is laid out
        val bar = Host.dialog()!!.findViewById<View>(R.id.actPhoneLoginHuaKuai)
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 5000f, MotionEvent.ACTION_MOVE to 5000f)
            .forEach { (action, x) -> bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 0f, 0)) }
    }

    /** The extras WeChat hands to WXEntryActivity with an auth answer (the SDK checks their checksum). */
    fun weChat(state: String, code: String, errCode: Int = 0) = Bundle().apply {
        SendAuth.Resp().also { it.state = state; it.code = code; it.errCode = errCode }.toBundle(this)
        val content = "auth"
        putString("wx_token_key", "com.tencent.mm.openapi.token")
        putString("_mmessage_content", content)
        putInt("_mmessage_sdkVersion", 1)
        putString("_mmessage_appPackage", "com.tencent.mm")
        putByteArray("_mmessage_checksum", WxChecksum.a(content, 1, "com.tencent.mm"))
    }

    /** Records the event tags posted while registered. */
    class Events : SDEventObserver {
        val tags = mutableListOf<EnumEventTag?>()
        init { SDEventManager.register(this); observers += this }
        override fun onEventMainThread(event: SDBaseEvent) { tags += EnumEventTag.valueOf(event.tagInt) }
        override fun onEvent(event: SDBaseEvent) {}
        override fun onEventBackgroundThread(event: SDBaseEvent) {}
        override fun onEventAsync(event: SDBaseEvent) {}
    }
}
