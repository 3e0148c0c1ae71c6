/*
 * Declares what the payment-failure presenter may use from its screen, which is two text views
 * with getters and setters; the presenter interface adds nothing.
 */
package com.belviria.mall.pay.fail

import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class OrderPayFailContract {
    interface View : BaseView {
        fun getGotoOrderDetailTV() : TextView
        fun getRePayTV() : TextView
        fun setGotoOrderDetailTV(value: TextView)
        fun setRePayTV(value: TextView)
    }

    interface Presenter : BasePresenter<View> {
    }
}
