/*
 * Pairs the order-details screen with its presenter: View hands over every widget and the
 * launching Intent, and Presenter offers a reload and a phone dialog.
 */
package com.belviria.mall.main.my.order.details

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView

class OrderDetailsContract {
    interface View :
            BaseView {
        val phone: TextView
        val chat: LinearLayout
        val notes: TextView
        val notesTv: TextView
        val tips: TextView
        val remarks: TextView
        val payTime: TextView
        /**
         * Declared var, unlike its neighbours, so an implementation must supply a setter.
         */
        var receiveTimeTV: TextView
        val payCode: TextView
        val daoHang: LinearLayout
        val yunFeiLl: LinearLayout
        val name: TextView
        val address: TextView
        val listView: ListViewLinearLayoutView
        val totalAmount: TextView
        val discountAmount: TextView
        val otherExpensesAmount: TextView
        val copyCode: TextView
        val copyDan: TextView
        /**
         * The Intent that opened the screen, through which the presenter can read its launch data.
         */
        val intents: Intent
        val orderDate: TextView
        val orderNumber: TextView
        val statTv: TextView
        val updateDeliveryTv: TextView
        val typeTv: TextView
        val cleanTv: TextView
        val payTv: TextView
        val discountAmountLl: LinearLayout
        val otherExpensesAmountLl: LinearLayout
        val bottomLl: LinearLayout
    }

    interface Presenter :
            BasePresenter<View> {
        /**
         * Reloads the order; the activity calls it after result code 1001 and on ORDER events.
         */
        fun getDate()

        fun showPhoneDialog()
    }
}
