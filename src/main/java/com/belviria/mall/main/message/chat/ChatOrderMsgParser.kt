/*
 * Turns the JSON of a custom product message into a ChatOrderAttach and keeps the raw JSON as the
 * attachment content.
 */
package com.belviria.mall.main.message.chat

import com.qiyukf.unicorn.api.msg.attachment.CustomProductParser
import com.qiyukf.unicorn.api.msg.attachment.UnicornAttachmentBase
import org.json.JSONException
import org.json.JSONObject

class ChatOrderMsgParser : CustomProductParser {

    private var instance: ChatOrderMsgParser? = null

    fun getInstance(): ChatOrderMsgParser {
        if (instance == null) {
            instance = ChatOrderMsgParser()
        }
        return instance!!
    }

    /**
     * Keys map as note to money, tagString to tag and ext to id, and unit is never filled.
     * getString throws on the first missing key, so fields read before it keep their values and
     * the rest stay empty. The attach is still returned.
     */
    override fun parseCustomProduct(json: String): UnicornAttachmentBase {
        val attach = ChatOrderAttach(json)
        try {
            val jsonObject = JSONObject(json)
            attach.sharingUrl = jsonObject.getString("sharingUrl")
            attach.imgUrl = jsonObject.getString("imgUrl")
            attach.title = jsonObject.getString("title")
            attach.money = jsonObject.getString("note")
            attach.tag = jsonObject.getString("tagString")
            attach.id = jsonObject.getString("ext")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return attach
    }
}
