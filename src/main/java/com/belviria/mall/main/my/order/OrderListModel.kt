/*
 * Describes a paged order-list response as nested data classes: an envelope with status flags and
 * a message, a Result page with counters and records, and a Record for each order holding its
 * items, amounts and delivery details.
 */
package com.belviria.mall.main.my.order

/**
 * Data class equality covers all seven properties, so two envelopes are equal only when every
 * status field and the nested Result match.
 */
data class OrderListModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * The page counters current, pages, size and total are strings, so callers must parse them
     * before doing arithmetic; orders is untyped, while records holds the typed entries.
     */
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
         * Every property is read-only except state, which can be reassigned in place; because
         * state is in the primary constructor, changing it also changes the equals and hashCode
         * results for that Record.
         */
        data class Record(
            val afterTaxAmount: Double,
            val discountAmount: Double,
            val otherExpensesAmount: Double,
            val arrivalStoreTime: String,
            val billType: String,
            val buyerRemark: String,
            val cancelReason: String,
            val cartIdList: List<Any>,
            val closeExpirationTime: String,
            val closeTime: String,
            val code: String,
            val companyId: String,
            val companyStoreId: String,
            val confirmTime: Any,
            val createTime: String,
            val delFlag: String,
            val deliveryTime: Any,

            val distributionMode: Int,//配送方式
            val goodsNameStr: String,
            val goodsTotalCount: String,
            val id: String,
            val includeFreightFlag: String,
            val logisticsCompanyName: String,
            val memberDelFlag: String,
            val memberId: String,
            val mobile: String,
            val modifyTime: String,
            val nickname: String,
            val orderDate: String,
            val orderItemVOList: List<OrderItemModel>,
            val outStorageName: String,
            val outStoreId: String,
            val outStoreName: String,
            val payTime: String,
            val preTaxAmount: Double,
            val receiveAddress: String,
            val receiveMobile: String,
            val receiveName: String,
            val remark: String,
            val returnFlag: String,
            var state: Int,
            val totalAmount: Double,
            val trackingNumber: String,
            val tradeNumber: String,
            val upgradeGiftFlag: Int
        )
    }
}
