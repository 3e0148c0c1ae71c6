/*
 * Declares what the payment-success presenter may use from its screen: a recommendation grid with
 * a setter, a row for reloading it and three navigation text views.
 */
package com.belviria.mall.pay.success

import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.OpenGridView

/**
 * Desc	      支付结果
 */
class OrderPaySuccessContract {
    interface View : BaseView {
        fun getRecommendGridView(): OpenGridView
        /**
         * Only the grid has a setter, and the activity's version of it ignores the value.
         */
        fun setRecommendGridView(value: OpenGridView)
        fun getChangeOtherLL(): LinearLayout
        fun getGotoOrderDetailTV(): TextView
        fun getGotoMainTV(): TextView
        fun getMyOrderTV(): TextView
    }

    interface Presenter : BasePresenter<View> {
    }
}
