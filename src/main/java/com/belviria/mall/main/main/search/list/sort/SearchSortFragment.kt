/*
 * Hosts the sort panel and hands its layout, list container and click listener to
 * SearchSortPresenter through the contract. A starting position stored with setPos is passed to
 * the presenter's setPosition during initView.
 */
package com.belviria.mall.main.main.search.list.sort

import android.widget.LinearLayout
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_searchsort.*

class SearchSortFragment(private var onSearchSortItemClickListener: OnSearchSortItemClickListener? = null) : MVPBaseFragment<SearchSortContract.View, SearchSortPresenter>(), SearchSortContract.View {
    override fun bindLayout(): Int {
        return R.layout.frag_searchsort
    }

    override fun getSortView(): LinearLayout {
        return fragSearchSortView
    }

    override fun getListView(): ListViewLinearLayoutView {
        return fragSearchSortListView
    }

    override fun getListener(): OnSearchSortItemClickListener? {
        return onSearchSortItemClickListener
    }
    interface OnSearchSortItemClickListener {
        fun onItem(position: Int, model: SearchSortModel)
        fun hindFm()
    }

    // Read only in initView, so setPos must be called before the view is created to change the
    // first highlighted option.
    var choicePosition = 0
    override fun initView(view: android.view.View) {
        super.initView(view)
        mPresenter?.setPosition(choicePosition)
    }

    fun setPos(posInt: Int) {
        choicePosition = posInt
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
