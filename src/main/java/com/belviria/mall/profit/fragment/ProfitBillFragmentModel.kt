/*
 * Describes the reply of the bill list request: status fields around a result that holds the total
 * amount and one page of bill rows.
 */
package com.belviria.mall.profit.fragment

data class ProfitBillFragmentModel (
        var code: String="",
        var exception: String="",
        var logMessage: String="",
        var result: Result=Result(),
        var success: Boolean = false,
        var system: Boolean =false,
        var timestamp: String = ""){

    data class Result (
            var billItemVOList: List<Result.BillItemVO> = ArrayList(),
            var totalAmount: Double = 0.0){
        /**
         * One bill row; unlike the types above, none of its eight fields has a default value.
         */
        data class BillItemVO(
                var amount: String,
                var commissionType: String,
                var commissionTypeStr: String,
                var id: String,
                var orderTime: String,
                var settleLabel: String,
                var stateDescription: String,
                var timeStr: String)


    }




}
