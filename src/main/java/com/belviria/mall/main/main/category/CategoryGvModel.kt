/*
 * Holds one category node, with its child nodes nested in children. It also tracks a selection
 * flag for BaseSDAdapter through the SDSelectable methods.
 */
package com.belviria.mall.main.main.category

import com.welvetra.base.base.BaseSDAdapter

class CategoryGvModel(

    val categoryName:String,
    val children:MutableList<CategoryGvModel>,//子类目
    val createTime:String,
    val id:String,
    val imgUrl:String,
    val level:String,//等级
    val modifyTime:String,
    val parentId:String,//上级id
    val remark:String,
    val showFlag:String,//展示标识
    val sortNum:String

):BaseSDAdapter.SDSelectable{
    /**
     * This is not a constructor parameter, so it starts false for each instance and lives only in
     * memory.
     */
    private var selectedState: Boolean = false
    override fun isSelected(): Boolean = selectedState
    override fun setSelected(selected: Boolean) { selectedState = selected }
}
