/*
 * Shared state for a two-level brand picker. It holds the fragment manager, the container id, one
 * entry per outer row keyed by that row's position, the last clicked row and its inner adapter,
 * the listener, and the current second-level fragment.
 */
package com.belviria.mall.main.main.search.list.adapted

import com.welvetra.base.manager.SDFragmentManager

/**
 * 二级管理器
 */
data class SearchAdaptedModels(
    var fm: SDFragmentManager? = null,
    var flId: Int = 0,
    val map: MutableMap<Int, SearchAdaptedModelsNext> = mutableMapOf(),
    var position: Int = 0,
    var listAdapter: SearchAdaptedModelsListAdapter? = null,
    var listener: SearchAdaptedModelsFragment.OnSearchAdaptedItemClickListener? = null,
    var nextFragment: SearchAdaptedModelsNextFragment? = null
) {
    /**
     * One entry per outer row. The outer adapter stores it in map under the row position, and the
     * inner adapter fills it in while binding.
     */
    data class SearchAdaptedModelsNext(
        var position: Int = 0,
        var listAdapter: SearchAdaptedModelsListAdapter? = null,
        var nextAdapter: SearchAdaptedModelsNextAdapter? = null
    )

    /**
     * Does nothing unless both the manager and nextFragment are set. Otherwise it passes the
     * fragment to the manager's hide.
     */
    fun hindNextFragment() {
        fm?.let { f ->
            nextFragment?.let { f.hide(it) }
        }
    }
}
