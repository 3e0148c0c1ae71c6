/*
 * Immutable reply holder with a string code and result, success and system flags, and a timestamp.
 */
package com.belviria.mall.dialog.model

data class DialogReturnGoodsModel(
        val code: String,
        val exception: String,
        val logMessage: String,
        val result: String,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
)
