/*
 * Holds a response envelope with an Int code, wrapping order counts per status.
 */
package com.belviria.mall.main.my

data class OrderCountModel(
    val code: Int,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * Counts are Strings, so parse them before any arithmetic.
     */
    data class Result(
        val noDeliveryCount: String,
        val noPaymentCount: String,
        val noReceiveCount: String,
        val receivedCount: String,
        val returnCount: String
    )
}
