/*
 * Declares the sort panel's view and presenter contract: the view exposes the outer layout, the
 * list container and the item listener, which the presenter wires together.
 */
package com.belviria.mall.main.main.search.list.sort

import android.widget.LinearLayout
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView

class SearchSortContract {
    interface View: BaseView {

        fun getSortView(): LinearLayout

        fun getListView(): ListViewLinearLayoutView
        fun getListener(): SearchSortFragment.OnSearchSortItemClickListener?
    }

    interface Presenter: BasePresenter<View>
}
