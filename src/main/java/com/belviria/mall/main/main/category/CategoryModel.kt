/*
 * Parsed category-tree response: top-level categories in result, each carrying its child list and
 * a selection flag for the UI.
 */
package com.belviria.mall.main.main.category

class CategoryModel(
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
        var children: List<CategoryListModel>,
        val createTime: String,
        val id: String,
        val imgUrl: String,
        val level: Int,
        val modifyTime: String,
        val parentId: String,
        val remark: String,
        val showFlag: String,
        val sortNum: String


    ) {
        /**
         * Body property, so data-class equals, copy and toString ignore it; the presenter toggles
         * it.
         */
        var select = false

    }
}
