/*
 * Defines what the balance presenter needs from its screen: the amount text views, the eye toggle
 * image, the tab view, the list container and a fragment manager.
 */
package com.belviria.mall.change

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.belviria.mall.view.SelectView

class ChangeContract{
    interface Presenter:BasePresenter<View>
    interface View:BaseView{

        /**
         * Declared var, but ChangeActivity's setters discard any assignment.
         */
        var moneySymbolTV:TextView
        val intMoneyTV: TextView
        val decimalMoneyTV: TextView
        val goWithdrawalTV: TextView
        var selectView: SelectView
        val frameLayout: FrameLayout
        var showEyesImg: ImageView
        fun getFm():SDFragmentManager

    }
}
