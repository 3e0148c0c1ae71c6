/*
 * Selectable entry for one model in a brand's grid; its selection flag starts false and is changed
 * by the adapter and select manager.
 */
package com.belviria.mall.main.main.search.list.adapted

import com.welvetra.base.base.BaseSDAdapter

class SearchAdaptedModelsNextModel(
        val id: String,
        val modelName: String
) : BaseSDAdapter.SDSelectable {

    private var selected: Boolean = false

    override fun isSelected(): Boolean {
        return selected
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

}
