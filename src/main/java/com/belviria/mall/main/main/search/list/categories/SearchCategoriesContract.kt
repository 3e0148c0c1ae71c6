/*
 * Declares the contract for the search-categories screen, whose view exposes its list, its tab
 * strip, an optional item listener and three mutable category ids.
 */
package com.belviria.mall.main.main.search.list.categories

import android.widget.ListView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView

class SearchCategoriesContract {
    interface Presenter : BasePresenter<View>

    interface View : BaseView{
        val listener: SearchCategoriesFragment.OnSearchCategoriesItemClickListener?
        val listView: ListView
        val tabs: ListViewLinearLayoutView
        var categoryId2:String
        var categoryId1:String
        var categoryId3:String
    }
}
