/*
 * MVP contract for the withdrawal screen: the presenter must provide `showRuleDialog`, and the
 * View exposes the widgets the presenter fills.
 */
package com.belviria.mall.main.my.distribution

import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class WithdrawalContract {
    interface Presenter : BasePresenter<View> {
        fun showRuleDialog()
    }

    interface View : BaseView {
        /**
         * These `var` members are assignable by contract, but `WithdrawalActivity`'s setters
         * discard the value.
         */
        var moneySymbolTV: TextView

        val intMoneyTV: TextView

        val decimalMoneyTV: TextView

        val listView: GridView

        val recordTv: TextView

        val depositTv: TextView

        var bindAccountTV: TextView

        val bindWithdrawalAccountTV: TextView

        var invitationView: LinearLayout

        var invitationTV: TextView

        val accountTV: TextView

        val commitTV: TextView

        val showEyesImg: ImageView
    }
}
