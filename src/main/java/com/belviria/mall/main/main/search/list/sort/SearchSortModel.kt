/*
 * A sort option with a display name and numeric id. It carries a mutable selection flag that the
 * adapter reads to color its row.
 */
package com.belviria.mall.main.main.search.list.sort

import com.welvetra.base.base.BaseSDAdapter

class SearchSortModel(
    /**
     * 名称
     */
    val name: String,
    /**
     * 对应的ID
     */
    val id: Int
): BaseSDAdapter.SDSelectable {
    private var isSelected = false
    override fun isSelected(): Boolean {
        return isSelected
    }

    override fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }
}
