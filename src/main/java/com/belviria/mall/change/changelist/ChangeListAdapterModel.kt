/*
 * Describes a paged response: status fields wrap a Result that holds page metadata and the list of
 * records. ChangeListAdapter reads the Record fields directly when it binds a row.
 */
package com.belviria.mall.change.changelist

data class ChangeListAdapterModel(
    val code: Int,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val current: Int,
        val hitCount: Boolean,
        val orders: List<Order>,
        val pages: Int,
        val records: MutableList<Record> = ArrayList<Record>(),
        val searchCount: Boolean,
        val size: Int,
        val total: Int
    ) {
        data class Order(
            val asc: Boolean,
            val column: String
        )

        /**
         * The fields are mutable strings, including amount, which the adapter prints without
         * parsing it.
         */
        data class Record(
            var amount: String,
            var createTime: String,
            var incomeExpenditureType: String,
            var occurrenceType: String,
            var occurrenceTypeName: String,
            var occurrenceTypeNameStr: String
        )
    }
}
