/*
 * Mirrors the payment response parsed with Gson: a status envelope wraps a result that holds the
 * wx signed payment fields and the alipay string.
 */
package com.belviria.mall.pay

import com.google.gson.annotations.SerializedName

/**
 * @ClassName:      OrderPayInfoModel
 */
data class OrderPayInfoModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val wx: WX,
        val alipay: String
    ) {
        data class WX(
            @SerializedName("package")
            val packageValue: String,
            val appid: String,
            val sign: String,
            val partnerid: String,
            val prepayid: String,
            val noncestr: String,
            val timestamp: String
        )
    }
}
