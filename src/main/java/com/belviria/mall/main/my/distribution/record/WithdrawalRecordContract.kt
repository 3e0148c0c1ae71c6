/*
 * Pairs the withdrawal record screen with its presenter; the view only exposes the record list and
 * the empty-state view.
 */
package com.belviria.mall.main.my.distribution.record

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView

class WithdrawalRecordContract {
    interface Presenter : BasePresenter<View> {

    }
    interface View : BaseView {
        fun getWithdrawalListRV():RecyclerListView // 提现记录列表

        fun getEmptyView():android.view.View // 空布局


    }
}
