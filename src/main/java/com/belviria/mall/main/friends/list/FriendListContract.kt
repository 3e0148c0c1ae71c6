/*
 * Defines the contract between a friend list page and its presenter. The view exposes the list,
 * its empty view, the footer text, the sort row and its indicators. The presenter is told which
 * list type to load.
 */
package com.belviria.mall.main.friends.list

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView

class FriendListContract {
    interface View : BaseView {
        /**
         * The presenter attaches the adapter and the empty view to this list.
         */
        val friendListRV: RecyclerListView
        val emptyViewLL: LinearLayout

        val bottomInfoTV: TextView
        /**
         * A tap on this row flips the sort order between asc and desc.
         */
        val addTimeSortLL: LinearLayout

        var potentialInfoTV: TextView
        var ascSortImg: ImageView
        var descSortImg: ImageView

        var sortTextTV: TextView

    }

    interface Presenter : BasePresenter<View> {
        /**
         * type must be 1, 2 or 3. It picks the labels shown and is sent as fansType.
         */
        fun setFansType(type: Int)
    }
}
