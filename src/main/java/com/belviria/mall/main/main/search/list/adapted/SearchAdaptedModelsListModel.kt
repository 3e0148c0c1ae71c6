/*
 * A brand row with its list of second-level models. Selection is a plain flag that starts false
 * and is changed only through setSelected. The list adapter reads it to pick colours.
 */
package com.belviria.mall.main.main.search.list.adapted

import com.welvetra.base.base.BaseSDAdapter

class SearchAdaptedModelsListModel(
    val brandName: String ,
    val modelList: ArrayList<SearchAdaptedModelsNextModel>
) : BaseSDAdapter.SDSelectable {
    private var selectedState: Boolean = false
    override fun isSelected(): Boolean = selectedState
    override fun setSelected(selected: Boolean) { selectedState = selected }
}
