/*
 * Holds the order or goods fields read from a chat product message; any field that is never set
 * stays an empty string.
 */
package com.belviria.mall.main.message.chat

import com.qiyukf.unicorn.api.msg.attachment.UnicornAttachmentBase

class ChatOrderAttach(content: String) : UnicornAttachmentBase(content) {

    var title: String = ""
    var imgUrl: String = ""
    var money: String = ""
    var id: String = ""
    var tag = ""
    var unit = ""
    var sharingUrl: String = ""
}
