/*
 * Pairs the order screen's view, which exposes its widgets and fragment manager to the presenter,
 * with a presenter that takes resume events and a possibly null position to delete.
 */
package com.belviria.mall.main.my.order

import android.widget.ImageView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.belviria.mall.view.CategorySelectView
import com.belviria.mall.view.SearchView

class OrderContract {
    interface View : BaseView {
        fun getSearchView() : SearchView

        fun getBackIv() : ImageView

        val selectView : CategorySelectView

        fun getFm() : SDFragmentManager
    }

    interface Presenter : BasePresenter<View> {
        fun onResume()

        fun deletePosition(position: Int?)
    }

}
