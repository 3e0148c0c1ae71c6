/*
 * Holds a search category-tab response: status fields plus a list of Result categories. Each
 * Result carries its child CategoryListModel items and a selection flag that BaseSDAdapter-based
 * lists read and set.
 */
package com.belviria.mall.main.main.search.list.categories

import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.main.main.category.CategoryListModel

class SearchCategoriesTabModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: List<Result>,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val categoryName: String,
        var children: MutableList<CategoryListModel> = mutableListOf(),
        val createTime: String,
        val id: String,
        val imgUrl: String,
        val level: Int,
        val modifyTime: String,
        val parentId: String,
        val remark: String,
        val showFlag: String,
        val sortNum: String,
        var isOrange: Boolean = false
    ): BaseSDAdapter.SDSelectable {

        /**
         * Selection is declared outside the data class constructor, so equals, hashCode and copy
         * ignore it.
         */
        private var isSelected = false
        override fun isSelected(): Boolean {
            return isSelected
        }

        override fun setSelected(isSelected: Boolean) {
            this.isSelected = isSelected
        }
    }
}
