/*
 * Balance response body; the presenter reads only result, the amount as a string.
 */
package com.belviria.mall.change

data class ChangeModel(
        val code: String,
        val exception: String,
        val logMessage: String,
        val result: String,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
)
