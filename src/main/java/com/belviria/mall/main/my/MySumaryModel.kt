/*
 * Holds a response envelope (code, success flags, timestamp) wrapping a nested Result of account
 * figures: balances, income, fan counts and profile fields.
 */
package com.belviria.mall.main.my

data class MySumaryModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * indirectFansTotal is a String, unlike the Int directFansTotal and fansTotal, so summing fans
     * needs conversion.
     */
    data class Result(
        val balance: Double,
        val cumulativeIncome: Double,
        val directFansTotal: Int,
        val grade: String,
        val headerImgUrl: String,
        val indirectFansTotal: String,
        val inviteCode: String,
        val memberId: String,
        val nickname: String,
        val unSettleAmount: Double,
        val wechatCode: String,
        val fansTotal: Int
    )
}
