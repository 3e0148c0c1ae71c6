/*
 * Pairs the view and presenter interfaces for the change list screen: the presenter receives the
 * page position and can refresh, while the view exposes its empty view and list.
 */
package com.belviria.mall.change.changelist

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView

class ChangeListContract {
    interface View : BaseView {
        fun setEmptyView(value: android.view.View)

        fun getEmptyView(): android.view.View

        fun getChangeDetailRV(): RecyclerListView
    }

    interface Presenter : BasePresenter<View> {
        fun positionF(position: Int)
        fun refresh()
    }

 }
