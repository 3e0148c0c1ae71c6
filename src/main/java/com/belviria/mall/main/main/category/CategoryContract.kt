/*
 * Declares the MVP contract for the category screen: the view hands out its back button, list, tab
 * strip and search row to a presenter typed on View.
 */
package com.belviria.mall.main.main.category

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView

class CategoryContract {

    interface Presenter : BasePresenter<View>

    interface View : BaseView {
        fun getBack(): ImageView

        fun getListView(): ListView

        fun getTabs(): ListViewLinearLayoutView

        fun getSearchLl(): LinearLayout
    }
}
