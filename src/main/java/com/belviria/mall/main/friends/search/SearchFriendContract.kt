/*
 * Declares the contract between the search screen and its presenter: the views the presenter
 * needs, with no extra presenter methods.
 */
package com.belviria.mall.main.friends.search

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView

class SearchFriendContract {
    interface View : BaseView {
        val listView: RecyclerListView
        val et: EditText
        val emptyViewImg: ImageView
        val backImg: ImageView
        val cancelTV: TextView

    }

    interface Presenter : BasePresenter<View> {

    }
}
