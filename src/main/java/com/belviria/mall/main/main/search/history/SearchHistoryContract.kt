/*
 * Declares the two interfaces the history screen and its presenter talk through. View exposes raw
 * widgets and the launching Intent so the presenter wires every listener itself, and Presenter
 * adds only getHistory, which rebuilds the list.
 */
package com.belviria.mall.main.main.search.history

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.AdaptiveHorizontalLayoutView

class SearchHistoryContract {
    interface View : BaseView {
        val ll: LinearLayout
        val ahtv: AdaptiveHorizontalLayoutView
        val deleteHistory: ImageView
        var searchEditTV: EditText
        val intents: Intent
        var cancelTV: TextView
        var deleteTv: ImageView
        var backTV: ImageView
    }

    interface Presenter : BasePresenter<View> {
        fun getHistory()
    }
}
