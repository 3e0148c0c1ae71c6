package com.belviria.mall.main.my.after.list

import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_aftersalelist.*

class AfterSaleListFragment(var t: Int) : MVPBaseFragment<AfterSaleListContract.View, AfterSaleListPresenter>(),
    AfterSaleListContract.View {

    override fun bindLayout(): Int = R.layout.frag_aftersalelist

    // Synthetic lookup, valid only once the layout from bindLayout has been inflated.
    override fun getListView(): RecyclerListView = fragAfterSaleListListView

    override fun getType(): Int = t
}
