/*
 * Immutable value holder: an outer record of status fields wraps one nested Result, and every
 * field is non-null and set only through the constructor.
 */
package com.belviria.mall.main.my.profit

data class ProfitTotalModel(
    val code: Int,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * Only the two cumulative totals are Double, while the other amounts are String.
     */
    data class Result(
        val balance: String,
        val createTime: String,
        val cumulativeExpenditure: Double,
        val cumulativeIncome: Double,
        val delFlag: String,
        val id: String,
        val memberId: String,
        val modifyTime: String,
        val noRecordedAmount: String
    )
}
