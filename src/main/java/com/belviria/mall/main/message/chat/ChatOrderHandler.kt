/*
 * Handles incoming chat messages by casting the attachment to ProductAttachment and reading its
 * tags, and always reports the message as handled by returning true.
 */
package com.belviria.mall.main.message.chat

import android.content.Context
import com.qiyukf.nimlib.sdk.msg.model.IMMessage
import com.qiyukf.unicorn.api.customization.msg_list.UnicornMessageHandler
import com.qiyukf.unicorn.api.msg.attachment.ProductAttachment

class ChatOrderHandler : UnicornMessageHandler {


    override fun onMessage(context: Context?, message: IMMessage?, handledOnce: Boolean): Boolean {

        message?.let {
            val attachment = it.getAttachment() as ProductAttachment
            attachment.tags
        }

        return true
    }
}
