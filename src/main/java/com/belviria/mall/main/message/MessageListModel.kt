package com.belviria.mall.main.message

/**
 * One page of the member's messages.
 */
data class MessageListModel(
    val code: String = "",
    val logMessage: String = "",
    val result: Result = Result()
) {
    data class Result(
        val current: Int = 1,
        val pages: Int = 0,
        val records: MutableList<Record> = mutableListOf(),
        val size: Int = 0,
        val total: Int = 0
    ) {
        /**
         * state "0" is unread. messageType 1–4 are order messages, 5 friends, 6 income, 7
         * withdrawal, 8 and 9 level changes.
         */
        data class Record(
            val id: String = "",
            var state: String = "",
            val messageType: Int = 0,
            val goodsImgUrl: String = "",
            val messageTitle: String = "",
            val createTime: String = "",
            val messageInfo: String = "",
            val orderId: String = ""
        )
    }
}
