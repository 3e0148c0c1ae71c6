/*
 * Defines the contract between the order payment screen and its presenter. The view exposes its
 * widgets so the presenter can fill in the amounts, the countdown and the payment-method selection
 * itself. The presenter offers one action, the give-up dialog.
 */
package com.belviria.mall.pay

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

/**
 * @ClassName:      OrderPayContract
 */
class OrderPayContract {
    interface View : BaseView {
        /**
         * Widgets are returned rather than values, so text and images are written on them
         * directly.
         */
        val nowPayTv: TextView
        fun getWeChatPayLL(): LinearLayout
        fun getAliPayLL(): LinearLayout
        fun getLocalPayLL(): LinearLayout
        val weChatPayImgBtn: ImageView
        val aliPayImgBtn: ImageView
        val localPayImgBtn: ImageView
        fun setPayMoneyIntegerTV(value: TextView)
        fun getPayMoneyIntegerTV(): TextView
        fun setPayMoneyDecimalTV(value: TextView)
        fun getPayMoneyDecimalTV(): TextView
        fun setChangeBalanceTV(value: TextView)
        fun getChangeBalanceTV(): TextView
        fun setPayTimeTV(value: TextView)
        fun getPayTimeTV(): TextView
    }

    interface Presenter : BasePresenter<View> {
        fun showGiveUpDialog()
    }
}
