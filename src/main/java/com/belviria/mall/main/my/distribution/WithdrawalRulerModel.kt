/*
 * Holds the withdrawal-rules response, whose result string becomes the rule dialog's text.
 */
package com.belviria.mall.main.my.distribution

data class WithdrawalRulerModel(
        val code: String,
        val exception: String,
        val logMessage: String,
        val result: String,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
)
