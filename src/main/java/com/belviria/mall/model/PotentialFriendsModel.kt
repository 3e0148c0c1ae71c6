/*
 * Immutable response envelope laid out like ConfigModel but with an integer code, whose result is
 * one nested record rather than a list.
 */
package com.belviria.mall.model

data class PotentialFriendsModel(
    val code: Int,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * Current-period commissions are held as strings, while last-month and total commissions are
     * doubles.
     */
    data class Result(
        val createTime: String,
        val inviteCode: String,
        val lastMonthLevelCommission: Double,
        val lastMonthSelfBuyCommission: Double,
        val levelCommission: String,
        val levelCommissionTotal: Double,
        val memberId: String,
        val selfBuyCommission: String,
        val selfBuyCommissionTotal: Double,
        val wechatCode: String
    )
}
