/*
 * Screen for after-sales returns and refunds. It hands its tab selector view and fragment manager
 * to the presenter, which fills the selector with list pages.
 */
package com.belviria.mall.main.my.after

import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.belviria.mall.view.CategorySelectView

class AfterSalesActivity : MVPBaseActivity<AfterSalesContract.View, AfterSalesPresenter>(),
    AfterSalesContract.View {

    override fun getTitleTextView(tv: TextView) {
        tv.text = "退货退款"
    }

    /**
     * Looked up on each call, so the act_aftersales layout must already be set when the presenter
     * asks.
     */
    override fun getSelectView(): CategorySelectView = findViewById(R.id.actAftersalesSelectView)

    override fun getFm(): SDFragmentManager = getSDFragmentManager()

    override fun bindLayout() = R.layout.act_aftersales


}
