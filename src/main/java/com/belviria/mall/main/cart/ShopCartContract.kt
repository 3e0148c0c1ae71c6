/*
 * Defines the presenter and view pair for the cart screen: the presenter exposes only refresh,
 * while the view hands the presenter the list, select-all controls, total amount, submit, edit
 * toggle and background widgets it updates.
 */
package com.belviria.mall.main.cart

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.BgRecyclerView

class ShopCartContract {
    interface Presenter : BasePresenter<View> {
        fun refresh()
    }

    interface View : BaseView{
        val listView : BgRecyclerView
        fun getSelectAll() : LinearLayout
        fun getSelectAllTv() : TextView
        val submit : ImageView
        val topBeijinImg : ImageView
        val selectAllIv : ImageView
        fun getTotalAmount() : TextView
        fun isBlack()   : Boolean
        val editTv : TextView
        val blackIv : ImageView
    }
}
