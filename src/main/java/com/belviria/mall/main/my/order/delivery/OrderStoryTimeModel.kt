/*
 * Holds a response listing arrival dates, each with its time slots, plus status fields. Each date
 * entry carries a selection flag that a list adapter reads to highlight it.
 */
package com.belviria.mall.main.my.order.delivery

import com.welvetra.base.base.BaseSDAdapter

data class OrderStoryTimeModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: List<Result>,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String

) {
    data class Result(
        val arrivalDate: String,
        val timeList: List<String>
    ): BaseSDAdapter.SDSelectable {
        /**
         * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copied
         * entry starts unselected.
         */
        private var selectedState: Boolean = false
        override fun isSelected(): Boolean = selectedState
        override fun setSelected(selected: Boolean) { selectedState = selected }
    }
}
