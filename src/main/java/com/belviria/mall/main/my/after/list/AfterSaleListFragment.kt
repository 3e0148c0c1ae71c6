package com.belviria.mall.main.my.after.list

import android.os.Bundle
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_aftersalelist.*

class AfterSaleListFragment(var t: Int = 0) : MVPBaseFragment<AfterSaleListContract.View, AfterSaleListPresenter>(),
    AfterSaleListContract.View {
    // The type is kept in the arguments, which the system hands back to a fragment it re-creates.
    init { arguments = Bundle().apply { putInt("t", t) } }

    override fun bindLayout(): Int = R.layout.frag_aftersalelist

    // Synthetic lookup, valid only once the layout from bindLayout has been inflated.
    override fun getListView(): RecyclerListView = fragAfterSaleListListView

    override fun getType(): Int = requireArguments().getInt("t")
}
