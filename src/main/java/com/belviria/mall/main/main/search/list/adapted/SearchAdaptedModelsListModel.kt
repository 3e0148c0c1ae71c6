package com.belviria.mall.main.main.search.list.adapted

import com.welvetra.base.base.BaseSDAdapter

class SearchAdaptedModelsListModel(
    val brandName: String ,
    val modelList: ArrayList<SearchAdaptedModelsNextModel>
) : BaseSDAdapter.SDSelectable {
    /**
     * Starts unselected; adapters read it to pick row colours.
     */
    override var isSelected: Boolean = false
}
