/*
 * Shows the profit bill screen: it inflates act_profit_bill, sets a fixed title and hands its
 * presenter the tab selector, the list container and the fragment manager through the contract's
 * View properties. Each of these properties runs a fresh lookup on every read instead of keeping a
 * reference.
 */
package com.belviria.mall.profit

import android.widget.FrameLayout
import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.belviria.mall.view.SelectView

class ProfitBillActivity : MVPBaseActivity<ProfitBillContract.View, ProfitBillPresenter>(),ProfitBillContract.View{

    override var selectView: SelectView
        get() = findViewById(R.id.changeListTab)
        set(value) {}
    override val frameLayout: FrameLayout
        get() = findViewById(R.id.profitList)
    /**
     * The presenter passes this manager to SelectView.setClickFragment together with frameLayout's
     * id.
     */
    override val fm: SDFragmentManager
        get() = getSDFragmentManager()

    override fun bindLayout(): Int {
        return R.layout.act_profit_bill
    }

    override fun getTitleTextView(tv: TextView) {
        tv.text = "收益账单"
    }
}
