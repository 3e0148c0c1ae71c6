/*
 * Holds a status response whose single result value comes as a string.
 */
package com.belviria.mall.main.my.order.delivery

data class YunFeiModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: String,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
)
