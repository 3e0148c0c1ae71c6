/*
 * Holds the parsed address-list response: a status envelope whose result list carries one Result
 * per saved address, each Serializable so it can travel in an Intent extra and carrying a
 * selection flag for the adapter.
 */
package com.belviria.mall.main.my.address

import com.welvetra.base.base.BaseSDAdapter
import java.io.Serializable

data class HarvestAddressModel(
    val code: Int,
    val exception: String,
    val logMessage: String,
    val result: ArrayList<Result>,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val areaName: String,
        val cityId: String,
        val countyId: String,
        val createTime: String,
        val defaultFlag: Int,
        val delFlag: Int,
        val detailAddress: String,
        val id: String,
        val memberId: String,
        val mobile: String,
        val modifyTime: String,
        val name: String,
        val postCode: String,
        val provinceId: String
    ) : Serializable, BaseSDAdapter.SDSelectable {

        /**
         * Declared in the class body rather than the constructor, so it is left out of equals,
         * hashCode, toString and copy.
         */
        private var isSelected: Boolean = false

        override fun isSelected() = isSelected
        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }
    }
}
