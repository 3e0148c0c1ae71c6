/*
 * Defines the view and presenter pair for the search list. The view holds mutable filter state,
 * which is three category ids, a category name and the search text. The presenter reads and writes
 * this state.
 */
package com.belviria.mall.main.main.search.list

import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.belviria.mall.view.CategorySelectView

class SearchListContract {

    interface View : BaseView {
        val fm: SDFragmentManager
        val categorySelectView: CategorySelectView

        var categoryId1: String
        var categoryId2: String
        var categoryId3: String
        var categoryName: String
        var text: String
    }

    interface Presenter : BasePresenter<SearchListContract.View> {
        fun setText(text: String)
        fun cleanEt()
    }

}
