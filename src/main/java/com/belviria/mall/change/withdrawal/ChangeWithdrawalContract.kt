/*
 * Pairs the withdrawal view with its presenter. The view offers a getter for each widget and a
 * setter for most of them. The presenter declares nothing beyond BasePresenter's members.
 */
package com.belviria.mall.change.withdrawal

import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class ChangeWithdrawalContract {
    interface View : BaseView {
        fun getIntMoneyTV(): TextView
        fun getDecimalMoneyTV(): TextView
        fun getCommitTV(): TextView
        fun getBindWithdrawalAccountTV(): TextView
        fun getAccountTV(): TextView
        fun getOneHundredTV(): TextView
        fun getTwoHundredTV(): TextView
        fun getThreeHundredTV(): TextView
        fun getFiveHundredTV(): TextView
        fun getShowEyesImg(): ImageView
        fun getMoneySymbolTV(): TextView
        /**
         * There are no setters for the integer and decimal amount views.
         */
        fun setAccountTV(value: TextView)
        fun setBindWithdrawalAccountTV(value: TextView)
        fun setCommitTV(value: TextView)
        fun setFiveHundredTV(value: TextView)
        fun setMoneySymbolTV(value: TextView)
        fun setOneHundredTV(value: TextView)
        fun setShowEyesImg(value: ImageView)
        fun setThreeHundredTV(value: TextView)
        fun setTwoHundredTV(value: TextView)
    }

    /**
     * Any presenter behaviour has to come from BasePresenter.
     */
    interface Presenter : BasePresenter<View> {
    }
}
