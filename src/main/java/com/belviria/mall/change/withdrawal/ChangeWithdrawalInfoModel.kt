/*
 * Response envelope of status fields around the balance, bind flag, account name and selectable
 * withdrawal amounts.
 */
package com.belviria.mall.change.withdrawal

data class ChangeWithdrawalInfoModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * The selectable amounts are whole numbers.
     */
    data class Result(
        val accountBalance: String,
        val bindFlag: Boolean,
        val channelAccountName: String,
        val withdrawalOptionalAmountList: List<Int>
    )
}
