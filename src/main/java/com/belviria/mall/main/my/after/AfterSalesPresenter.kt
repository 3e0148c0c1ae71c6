/*
 * Fills the after-sales selector with two list pages, of types 0 and 3, and then opens the first.
 */
package com.belviria.mall.main.my.after

import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.my.after.list.AfterSaleListFragment

class AfterSalesPresenter: BasePresenterImpl<AfterSalesContract.View>(), AfterSalesContract.Presenter {

    override fun init() {
        // Does nothing while no view is attached.
        mView?.let { view ->
            view.getSelectView().setFm(view.getFm())
            view.getSelectView().setFragments(listOf(
                AfterSaleListFragment(0),
                AfterSaleListFragment(3)
            ))
            // Opens index 0, which is the type 0 page.
            view.getSelectView().start(0)
        }
    }
}
