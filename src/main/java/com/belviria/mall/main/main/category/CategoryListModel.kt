/*
 * Holds one category row, whose name CategoryListAdapter shows and whose children fill a
 * CategoryGvAdapter grid.
 */
package com.belviria.mall.main.main.category

data class CategoryListModel(

    val categoryName: String,
    val children:MutableList<CategoryGvModel>,//子类目
    val createTime: String,
    val id:String,
    val imgUrl: String,
    val level: String,//等级
    val modifyTime: String,
    val parentId: String,//上级id
    val remark: String,
    val showFlag: String,//展示标识
    val sortNum: String,


)
