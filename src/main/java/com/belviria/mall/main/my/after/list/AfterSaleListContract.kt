/*
 * Contract for one after-sales list page: the view exposes its recycler list and its page type, 0
 * or 3 as AfterSalesPresenter creates them.
 */
package com.belviria.mall.main.my.after.list

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView

class AfterSaleListContract {
    interface View: BaseView {
        fun getListView(): RecyclerListView
        fun getType(): Int
    }

    interface Presenter: BasePresenter<View> {

    }
}
