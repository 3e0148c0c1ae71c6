package com.belviria.mall.qiyu

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.belviria.mall.main.message.chat.ChatOrderAttach
import com.belviria.mall.main.message.chat.ChatOrderHandler
import com.belviria.mall.main.message.chat.ChatOrderMsgParser
import com.belviria.mall.main.message.chat.ChatOrderViewHolder
import com.belviria.mall.start.login.phone.UserModel
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.YSFUserInfo
import com.qiyukf.unicorn.api.customization.msg_list.MsgCustomizationRegistry
import com.qiyukf.unicorn.api.msg.attachment.ProductAttachment
import org.json.JSONArray
import org.json.JSONObject

/**
 * Customer-service chat (Qiyu SDK). Stateless: the SDK keeps the session, so callers create a new
 * instance for each call.
 */
class QiYuUtil {
    companion object {
        /** Placeholder, like WeChatUtils.APP_ID: chat cannot connect until a real key is set. */
        const val APP_KEY = "YOUR_QIYU_APP_KEY"
    }

    /** Also teaches the SDK the app's order/goods card: parsed by ChatOrderMsgParser, drawn by ChatOrderViewHolder. */
    fun init(context: Context) {
        val options = YSFOptions()
        options.customProductParser = ChatOrderMsgParser()
        Unicorn.init(context, APP_KEY, options, GlideImageLoader(context))
        MsgCustomizationRegistry.registerMessageViewHolder(ChatOrderAttach::class.java, ChatOrderViewHolder::class.java)
        // ChatOrderHandler reads product cards as the SDK itself makes them (no parser in between).
        MsgCustomizationRegistry.registerMessageHandler(ProductAttachment::class.java, ChatOrderHandler())
    }

    /** Names the member to the service desk: id, nickname, mobile and avatar. */
    fun setUser(token: String, user: UserModel) {
        val data = JSONArray()
        listOf("real_name" to user.nickname, "mobile_phone" to user.mobile, "avatar" to user.headerImgUrl).forEach {
            data.put(JSONObject().put("key", it.first).put("value", it.second))
        }
        val info = YSFUserInfo()
        info.userId = user.id
        info.authToken = token
        info.data = data.toString()
        Unicorn.setUserInfo(info)
    }

    fun outUser() {
        Unicorn.logout()
    }

    /** Puts the SDK's chat screen into the container. */
    fun startChat(containerId: Int, fm: FragmentManager) {
        val fragment = Unicorn.newServiceFragment("在线客服", ConsultSource(null, "在线客服", null))
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }
}
