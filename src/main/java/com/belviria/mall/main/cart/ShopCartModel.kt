/*
 * Describes a paged cart response: envelope fields such as code and success wrap a Result page,
 * whose records are the cart lines.
 */
package com.belviria.mall.main.cart

import com.welvetra.base.base.BaseSDAdapter

data class ShopCartModel(
        val code: Int,
        val exception: String,
        val logMessage: String,
        val result: Result,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
) {
    /**
     * Holds the paging counters and sort orders, with records defaulting to an empty mutable list
     * when none are supplied.
     */
    data class Result(
            val current: Int,
            val hitCount: Boolean,
            val orders: List<Order>,
            val pages: Int,
            val records: MutableList<Record> = mutableListOf(),
            val searchCount: Boolean,
            val size: Int,
            val total: Int
    ) {
        data class Order(
                val asc: Boolean,
                val column: String
        )

        /**
         * count, itemType and itemOpen are var, so a line's quantity and display state can change
         * in place.
         */
        data class Record(
            var count: Int,
            val goodsId: String,
            val goodsName: String,
            val goodsSkuId: String,
            val id: String,
            val imgUrl: String,
            val invalidFlag: Int,
            val originalPrice: Double,
            val retailPrice: Double,
            val unitName: String,
            var itemType: Int = 0,
            var itemOpen: Boolean = false
        ) : BaseSDAdapter.SDSelectable {
            /**
             * Kept in the class body, so it is excluded from equals, hashCode and copy, and a
             * copied record starts unselected.
             */
            private var selectedState: Boolean = false

            override fun isSelected(): Boolean {
                return selectedState
            }

            override fun setSelected(value: Boolean) {
                selectedState = value
            }


        }
    }
}
