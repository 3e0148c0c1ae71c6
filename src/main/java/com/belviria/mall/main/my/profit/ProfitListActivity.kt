/*
 * Profit detail screen built on the MVP base activity. It gives the presenter the list, eye icon,
 * money text views and empty view of act_list_profit, looking each one up by id whenever the
 * property is read.
 */
package com.belviria.mall.main.my.profit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R

class ProfitListActivity : MVPBaseActivity<ProfitListContract.View, ProfitListPresenter>(),
    ProfitListContract.View {

    override val listView: RecyclerListView
        get() = findViewById(R.id.actProfitList)

    override val showEyesImg: ImageView
        get() = findViewById(R.id.showEyes)

    /**
     * The setter does nothing, so the getter always returns the view from the layout.
     */
    override var moneySymbolTV: TextView
        get() = findViewById(R.id.moneySymbol)
        set(value) {}

    override val intMoneyTV: TextView
        get() = findViewById(R.id.intMoney)

    override val decimalMoneyTV: TextView
        get() = findViewById(R.id.decimalMoney)

    override val emptyView: View
        get() = findViewById(R.id.empty)

    override fun getTitleTextView(tv: TextView) {
        tv.text = "收益明细"
    }

    override fun bindLayout(): Int {
        return R.layout.act_list_profit
    }
}
