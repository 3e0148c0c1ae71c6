/*
 * Contract for the after-sales screen. The view exposes its fragment manager and tab selector, and
 * the presenter adds no members beyond BasePresenter.
 */
package com.belviria.mall.main.my.after

import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.belviria.mall.view.CategorySelectView

class AfterSalesContract {
    interface View: BaseView {
        fun getFm(): SDFragmentManager
        fun getSelectView(): CategorySelectView
    }

    interface Presenter: BasePresenter<View> {

    }
}
