/*
 * Holds a paged list of member records inside a response envelope with status fields. Result
 * carries the paging counters and sort orders next to the records.
 */
package com.belviria.mall.main.friends

data class FriendsModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * The counters current, pages, size and total are strings, so they must be parsed before any
     * arithmetic.
     */
    data class Result(
        val current: String,
        val hitCount: Boolean,
        val orders: List<Order>,
        val pages: String,
        val records: List<Record>,
        val searchCount: Boolean,
        val size: String,
        val total: String
    ) {
        /**
         * One sort rule: a column name and its direction.
         */
        data class Order(
            val asc: Boolean,
            val column: String
        )

        /**
         * createTime is typed Any, so its type must be checked before use.
         */
        data class Record(
            val createTime: Any,
            val directFansCount: String,
            val fansType: String,
            val grade: String,
            val gradeName: String,
            val headerImgUrl: String,
            val inviterId: String,
            val inviterName: String,
            val memberId: String,
            val mobile: String,
            val nickname: String,
            val wechatCode: String
        )
    }
}
