/*
 * Shows one friend list page, handing the presenter views from the frag_friend_list layout. After
 * the view is built, it passes its list type on once. The type given to the constructor is copied
 * into the arguments, and the fragment reads it back from there.
 */
package com.belviria.mall.main.friends.list

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_friend_list.*

class FriendListFragment(var position: Int = 0) :
    MVPBaseFragment<FriendListContract.View, FriendListPresenter>(),
    FriendListContract.View {
    // The position is kept in the arguments, which the system hands back to a fragment it re-creates.
    init { arguments = Bundle().apply { putInt("position", position) } }

    /**
     * 初始化view
     */
    override fun initView(view: View) {
        super.initView(view)
        // Reads the type from the arguments, not the position field, because a no-argument
        // construction leaves position at its default 0.
        mPresenter?.setFansType(requireArguments().getInt("position"))
    }

    // Synthetic layout properties resolve against the fragment's current view, so these getters
    // only work while that view exists.
    override val friendListRV: RecyclerListView
        get() = friendList

    override val emptyViewLL: LinearLayout
        get() = emptyView

    override val bottomInfoTV: TextView
        get() = bottomInfo

    override val addTimeSortLL: LinearLayout
        get() = addTimeSort

    // The contract declares these as var. Reads always return the layout view, whatever was
    // assigned.
    override var potentialInfoTV: TextView
        get() = potentialInfo
        set(value) {}
    override var ascSortImg: ImageView
        get() = ascSort
        set(value) {}
    override var descSortImg: ImageView
        get() = descSort
        set(value) {}
    override var sortTextTV: TextView
        get() = sortText
        set(value) {}

    override fun bindLayout(): Int {
        // This layout must contain every view id used by the getters above.
        return R.layout.frag_friend_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
