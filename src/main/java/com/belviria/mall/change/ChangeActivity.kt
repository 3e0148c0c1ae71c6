/*
 * Supplies the balance screen's views to its presenter by reading each one from the act_change
 * layout on every access. It also sets the screen title, returns the layout resource to the base
 * class and gives the presenter the shared fragment manager, which it uses to switch the list
 * tabs.
 */
package com.belviria.mall.change

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.belviria.mall.view.SelectView

// Views are always looked up from the layout; assigned values are ignored.
class ChangeActivity : MVPBaseActivity<ChangeContract.View, ChangePresenter>(), ChangeContract.View {
    override var showEyesImg: ImageView
        get() = findViewById(R.id.showEyes)
        set(value) {
        }

    override var moneySymbolTV: TextView
        get() = findViewById(R.id.moneySymbol)
        set(value) {
        }

    override val intMoneyTV: TextView
        get() = findViewById(R.id.intMoney)

    override val decimalMoneyTV: TextView
        get() = findViewById(R.id.decimalMoney)

    override val goWithdrawalTV: TextView
        get() = findViewById(R.id.goWithdrawal)

    override var selectView: SelectView
        get() = findViewById(R.id.changeListTab)
        set(value) {
        }

    override val frameLayout: FrameLayout
        get() = findViewById(R.id.changeList)

    override fun getTitleTextView(tv: TextView) {
        tv.text = "零钱"
    }

    /**
     * The presenter passes this to SelectView together with frameLayout's id, so the tab fragments
     * are placed inside that container.
     */
    override fun getFm(): SDFragmentManager {
        return sdFragmentManager
    }

    override fun bindLayout(): Int {
        return R.layout.act_change
    }


}
