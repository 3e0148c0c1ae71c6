/*
 * Mirrors a paged response envelope: status fields plus a Result page whose records are
 * OrderItemModel items, with counts such as current, pages, size and total held as strings.
 */
package com.belviria.mall.main.my.after.list

import com.belviria.mall.main.my.order.OrderItemModel

data class AfterSaleListModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val current: String,
        val hitCount: Boolean,
        val orders: List<Any>,
        val pages: String,
        val records: List<OrderItemModel>,
        val searchCount: Boolean,
        val size: String,
        val total: String
    )

}
