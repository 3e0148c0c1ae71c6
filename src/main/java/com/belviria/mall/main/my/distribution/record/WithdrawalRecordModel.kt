/*
 * Holds the parsed reply to the paged withdrawal-record request. An outer object with status
 * fields wraps a Result page, and that page's records are the rows the presenter adds to its list.
 */
package com.belviria.mall.main.my.distribution.record

data class WithdrawalRecordModel(
    val code: Int,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        var current: Int,
        var hitCount: Boolean,
        var orders: List<Order>,
        var pages: Int,
        var records: List<Record>,
        var searchCount: Boolean,
        var size: Int,
        var total: Int
    ) {
        /**
         * Every field has an empty-string default, so a Record can be made with no arguments.
         */
        data class Record(
            var channelOrderNumber: String = "",
            var createTime: String = "",
            var delFlag: String = "",
            var memberId: String = "",
            var paymentTime: String = "",
            var showState: String = "",
            var showTime: String = "",
            var state: String = "",
            var reason:String="",
            var withdrawApplyTotal: String = ""
        )

        data class Order(
            val asc: Boolean,
            val column: String
        )
    }
}
