/*
 * Pairs the deposit screen with its presenter; the view exposes the amount field, submit button,
 * available-total label and fill-all trigger that the presenter wires.
 */
package com.belviria.mall.main.my.distribution.deposit

import android.widget.EditText
import android.widget.TextView

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class DepositChangeContract {
    interface Presenter : BasePresenter<View> {

    }
    interface View : BaseView {
        val moneyEt: EditText  //存入零钱TV
        val submit: TextView //存入零钱
        fun getTotalMoneyTV(): TextView // 可用金额
        fun getAllAddTV(): TextView // 可用金额对应的全部加入单击
        fun setAllAddTV(tv:TextView)


    }
}
