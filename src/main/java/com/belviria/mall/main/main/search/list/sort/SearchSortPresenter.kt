/*
 * Builds the four sort options and attaches a SearchSortAdapter to the view's list. It also makes
 * a tap on the outer layout call the listener's hindFm.
 */
package com.belviria.mall.main.main.search.list.sort

import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl

class SearchSortPresenter: BasePresenterImpl<SearchSortContract.View>(), SearchSortContract.Presenter{
    var adapter: SearchSortAdapter? = null

    var list = ArrayList<SearchSortModel>()

    override fun init() {
        mView?.also {
            it.getSortView().setOnClickListener { _ ->
                it.getListener()?.hindFm()
            }
            // Ids follow list order, 0 to 3, so each option's id equals its adapter position.
            list.add(SearchSortModel( "综合排序", 0))
            list.add(SearchSortModel( "最新时间", 1))
            list.add(SearchSortModel( "价格升序", 2))
            list.add(SearchSortModel( "价格降序", 3))
            this.adapter = SearchSortAdapter(list, SDActivityManager.getInstance().lastActivity, it.getListener())
            it.getListView().setAdapter(this.adapter)
        }

    }

    /**
     * 设置页面条目改变
     */
    fun setPosition(position: Int) {
        // Does nothing until init has created the adapter, because of the ?. calls.
        adapter?.mSelectManager?.performClick(position)
    }
}
