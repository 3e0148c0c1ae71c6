/*
 * Pairs the parameter list screen with its presenter: the presenter receives a JSON string through
 * setData and fills the list view that the View exposes.
 */
package com.belviria.mall.main.main.shop.parameter

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView

class ParameterContract {
    interface View : BaseView{
        fun getListView() : ListViewLinearLayoutView
    }
    interface Presenter : BasePresenter<View>{
        fun setData(json:String)
    }
}
