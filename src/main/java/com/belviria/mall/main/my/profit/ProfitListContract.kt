/*
 * Defines the views that the profit list presenter works on: the list, eye icon, currency symbol,
 * integer and decimal money texts, and empty view, with the Presenter typed to that View.
 */
package com.belviria.mall.main.my.profit

import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView

class ProfitListContract {
    interface View : BaseView{
        val listView : RecyclerListView
        val showEyesImg : ImageView
        var moneySymbolTV: TextView
        val intMoneyTV: TextView
        val decimalMoneyTV : TextView
        val emptyView : android.view.View
    }

    interface Presenter : BasePresenter<View>
}
