/*
 * Builds one bill list tab. The fragment is created with a position value, keeps it in its
 * arguments and passes it to its presenter through positionF whenever its view is set up. The view
 * properties look up widgets from the frag_profit_bill_list layout on every read, so they depend
 * on the fragment's view existing at that moment.
 */
package com.belviria.mall.profit.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R

class ProfitBillFragmentFragment(position:Int = 0) : MVPBaseFragment<ProfitBillFragmentContract.View,ProfitBillFragmentPresenter>(),ProfitBillFragmentContract.View{

    // The position is kept in the arguments, which the system hands back to a fragment it re-creates.
    init { arguments = Bundle().apply { putInt("position", position) } }
    /**
     * Reads back the value stored in init; a fragment built without an argument reports 0.
     */
    private val currentPos: Int get() = requireArguments().getInt("position")

    override fun initView(view: View) {
        super.initView(view)
        // The presenter receives the position each time the view is initialised, not only on the
        // first creation.
        mPresenter?.positionF(currentPos)
    }

    override val listView: RecyclerListView
        get() = view!!.findViewById(R.id.fragProfitBillFragmentListView)
    override var profitTopLL: LinearLayout
        get() = view!!.findViewById(R.id.profitTop)
        set(value) {}
    override var profitIntTV: TextView
        get() = view!!.findViewById(R.id.profitInt)
        set(value) {}
    override var profitDecimalTV: TextView
        get() = view!!.findViewById(R.id.profitDecimal)
        set(value) {}
    override var topLineTV: TextView
        get() = view!!.findViewById(R.id.topLine)
        set(value) {}

    override fun bindLayout(): Int {
        return R.layout.frag_profit_bill_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
