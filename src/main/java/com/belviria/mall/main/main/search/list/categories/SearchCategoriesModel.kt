package com.belviria.mall.main.main.search.list.categories

/**
 * Shared state for the categories screen. lastSelectTabPosition stays -1 unless a tab matches
 * categoryId1.
 */
data class SearchCategoriesModel(
    var listener: SearchCategoriesFragment.OnSearchCategoriesItemClickListener? = null,

    var selectTabPosition: Int = 0,
    var lastSelectTabPosition: Int = -1,
    var tabAdapter: SearchCategoriesTabAdapter? = null,

    val map: MutableMap<Int, SearchCategoriesAdapters> = mutableMapOf(),
    var isFirst: Boolean = true
) {

    data class SearchCategoriesAdapters(
        var position: Int = 0,
        var itemAdapter: SearchCategoriesGvAdapter? = null
    )
}
