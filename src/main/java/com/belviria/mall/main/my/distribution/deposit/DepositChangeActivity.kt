/*
 * Deposit-to-change screen: it supplies its layout, title and view lookups, while
 * DepositChangePresenter wires the listeners and sends the transfer.
 */
package com.belviria.mall.main.my.distribution.deposit

import android.widget.EditText
import android.widget.TextView

import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class DepositChangeActivity: MVPBaseActivity<DepositChangeContract.View,DepositChangePresenter>(),
    DepositChangeContract.View {

    override fun bindLayout(): Int {
        return R.layout.act_depositchange
    }

    override fun getTitleTextView(tv: TextView) {
        tv.setText("存入零钱")
    }

    /**
     * Each getter below calls findViewById on every access, so nothing is cached and a view is
     * only found once the bindLayout layout is in place.
     */
    override val submit: TextView //存入零钱
     get() = findViewById(R.id.actDepositchangeSubmit)

    override val moneyEt: EditText  //存入零钱TV
     get() = findViewById(R.id.actDepositchangeMoneyTv)

    override fun getTotalMoneyTV(): TextView // 可用金额
     = findViewById(R.id.totalMoney)

    override fun setAllAddTV(tv: TextView) {

    }

    override fun getAllAddTV(): TextView // 可用金额对应的全部加入单击
    = findViewById(R.id.allAdd)


}
