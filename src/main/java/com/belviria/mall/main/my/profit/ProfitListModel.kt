/*
 * Data classes for a paged account item response: a status envelope wraps a Result page, and each
 * Record holds an amount, its generation time and month, and an income or expenditure type.
 */
package com.belviria.mall.main.my.profit

data class ProfitListModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val current: String,
        val hitCount: Boolean,
        val orders: List<Any>,
        val pages: String,
        val records: List<Record>,
        val searchCount: Boolean,
        val size: String,
        val total: String
    ) {
        /**
         * Each Record is one entry in the list that ProfitListPresenter shows.
         */
        data class Record(
            var amount: Double,
            var generationTime: String,
            var generationYearMonth: String,
            var incomeExpenditureType: String
        )
    }
}
