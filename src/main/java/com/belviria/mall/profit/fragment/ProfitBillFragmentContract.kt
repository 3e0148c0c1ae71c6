/*
 * Declares the bill list fragment's contract. The presenter is told the position the fragment was
 * created with, and the view exposes the top summary row, the whole and decimal amount text views,
 * a top line and the list.
 */
package com.belviria.mall.profit.fragment

import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.RecyclerListView

class ProfitBillFragmentContract {
    interface Presenter : BasePresenter<View>{
        fun positionF(position:Int)
    }
    interface View : BaseView{
        var profitTopLL:LinearLayout
        var profitIntTV:TextView
        var profitDecimalTV:TextView
        var topLineTV:TextView
        val listView: RecyclerListView

    }
}
