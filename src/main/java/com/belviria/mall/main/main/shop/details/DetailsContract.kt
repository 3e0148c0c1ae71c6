/*
 * Pairs a presenter that receives the image list through setDate with a view that exposes the list
 * view to fill.
 */
package com.belviria.mall.main.main.shop.details

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView

class DetailsContract {

    interface Presenter : BasePresenter<View?>{
        fun setDate(listImages: ArrayList<String>)
    }

    interface View : BaseView{
        fun getListView() :ListViewLinearLayoutView
    }

}
