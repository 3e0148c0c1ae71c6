/*
 * Holds the response envelope for committing an order; its nested Result carries the order id, the
 * order code, the total amount and the close expiration time.
 */
package com.belviria.mall.main.my.order.delivery

/**
 * Unlike DefaultAddressModel, code here is a String rather than an Int.
 */
data class OrderCommitModel(
        val code: String,
        val exception: String,
        val logMessage: String,
        val result: Result,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
) {
    data class Result(
            val closeExpirationTime: String,
            val code: String,
            val id: String,
            val totalAmount: Double
    )
}
