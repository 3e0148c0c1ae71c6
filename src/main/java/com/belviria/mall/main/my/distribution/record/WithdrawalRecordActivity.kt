/*
 * Hosts the withdrawal record list, providing the layout, the title and lookups of the list and
 * empty-state views through the contract view, with WithdrawalRecordPresenter as its presenter
 * type. Both lookups call findViewById on each call.
 */
package com.belviria.mall.main.my.distribution.record

import android.view.View
import android.widget.TextView

import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R

class WithdrawalRecordActivity : MVPBaseActivity<WithdrawalRecordContract.View, WithdrawalRecordPresenter>(),
    WithdrawalRecordContract.View {
    override fun bindLayout(): Int {
       return R.layout.act_withdrawalrecord
    }

    override fun getWithdrawalListRV(): RecyclerListView  // 提现记录列表
    = findViewById(R.id.withdrawalList)

    override fun getEmptyView(): View // 空布局
    = findViewById(R.id.empty)

    override fun getTitleTextView(tv: TextView) {
        tv.setText("提现记录")
    }
}
