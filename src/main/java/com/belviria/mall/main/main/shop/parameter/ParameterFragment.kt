/*
 * Fragment side of the parameter contract: it shows frag_parameter, hands the layout's list view
 * to the presenter through getListView, and passes incoming JSON on to the presenter, which builds
 * the rows.
 */
package com.belviria.mall.main.main.shop.parameter

import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_parameter.*

class ParameterFragment : MVPBaseFragment<ParameterContract.View?, ParameterPresenter?>(),ParameterContract.View {
    override fun initView(view: android.view.View) {
    }

    override fun bindLayout(): Int {
        return R.layout.frag_parameter
    }

    // Does nothing when mPresenter is null, so JSON passed before a presenter exists is not kept.
    fun setDate(json : String){
        mPresenter?.setData(json)
    }

    override fun getListView(): ListViewLinearLayoutView {
        return fragParameterListView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
