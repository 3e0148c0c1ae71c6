/*
 * Holds the store-list response body, with the stores in result. Each Result is Serializable, so
 * the presenter can put it in an Intent extra.
 */
package com.belviria.mall.main.my.store

import com.welvetra.base.base.BaseSDAdapter
import java.io.Serializable

data class StoreModel(val code: String, val exception: String, val logMessage: String, val result: List<Result>, val success: Boolean, val system: Boolean, val timestamp: String) {
    data class Result(val address: String, val storeName: String, val latitude: String, val longitude: String, val storeId: String,val mobile: String) : Serializable, BaseSDAdapter.SDSelectable {
        /**
         * Kept out of the constructor, so data-class equals, hashCode and copy ignore it, and a
         * copy starts unselected.
         */
        private var selected: Boolean = false
        override fun isSelected(): Boolean {
            return selected
        }

        override fun setSelected(isSelected: Boolean) {
            selected = isSelected
        }

    }
}
