/*
 * Response body of the send-code request; PhoneLoginPresenter.sendCode reads only result.key from
 * it.
 */
package com.belviria.mall.start.login.phone

data class SendCodeModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
){
    data class Result(
        val key: String
    )
}
