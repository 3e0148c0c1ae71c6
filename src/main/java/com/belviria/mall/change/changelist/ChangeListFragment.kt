package com.belviria.mall.change.changelist

import android.view.View
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_change_list.*

class ChangeListFragment(position: Int) :
    MVPBaseFragment<ChangeListContract.View, ChangeListPresenter>(),
    ChangeListContract.View {
    // Kept so initView can pass it to the presenter.
    var currentPos: Int = position

    // The value passed here is ignored; the empty view always comes from the layout.
    override fun setEmptyView(value: android.view.View) {
    }

    override fun getEmptyView(): android.view.View {
        // empty and changeDetail are synthetic views from frag_change_list.
        return empty
    }

    override fun getChangeDetailRV(): RecyclerListView {
        return changeDetail
    }

    override fun bindLayout(): Int {
        return R.layout.frag_change_list
    }

    override fun initView(view: android.view.View) {
        // If mPresenter is null, no position is passed.
        mPresenter?.positionF(currentPos)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
