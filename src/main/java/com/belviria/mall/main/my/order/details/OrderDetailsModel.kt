/*
 * Holds one order-details response: status fields plus a single order record reused from the order
 * list model.
 */
package com.belviria.mall.main.my.order.details

import com.belviria.mall.main.my.order.OrderListModel

data class OrderDetailsModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: OrderListModel.Result.Record,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
)
