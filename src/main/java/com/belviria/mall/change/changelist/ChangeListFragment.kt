/*
 * Hosts one page of the change list on top of the MVP base fragment. It supplies the layout and
 * hands the empty view and RecyclerListView, taken from synthetic accessors, to the presenter. Its
 * page position is stored in the arguments and passed to the presenter once the view is
 * initialized.
 */
package com.belviria.mall.change.changelist

import android.os.Bundle
import android.view.View
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_change_list.*

class ChangeListFragment(position: Int = 0) :
    MVPBaseFragment<ChangeListContract.View, ChangeListPresenter>(),
    ChangeListContract.View {
    // The position is kept in the arguments, which the system hands back to a fragment it re-creates.
    init { arguments = Bundle().apply { putInt("position", position) } }
    // Reads the stored position back, so ChangeListFragment(2) returns 2 here.
    val currentPos: Int get() = requireArguments().getInt("position")

    // The body is empty, so the view passed in is ignored and getEmptyView keeps returning the
    // empty view from the layout.
    override fun setEmptyView(value: android.view.View) {
    }

    override fun getEmptyView(): android.view.View {
        return empty
    }

    override fun getChangeDetailRV(): RecyclerListView {
        return changeDetail
    }

    override fun bindLayout(): Int {
        return R.layout.frag_change_list
    }

    override fun initView(view: android.view.View) {
        // If mPresenter is null, the position is never delivered and the presenter does not learn
        // which page this is.
        mPresenter?.positionF(currentPos)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
