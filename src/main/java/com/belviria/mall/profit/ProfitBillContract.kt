/*
 * Declares what the profit bill screen and its presenter share: the view exposes the tab selector,
 * the container that holds tab content and the fragment manager.
 */
package com.belviria.mall.profit

import android.widget.FrameLayout
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.belviria.mall.view.SelectView

class ProfitBillContract {

    interface Presenter : BasePresenter<View>{
    }
    interface View : BaseView{
        var selectView:SelectView
        val frameLayout:FrameLayout
        val fm:SDFragmentManager
    }
}
