/*
 * Defines the MVP contract for the delivery-change screen. The View exposes raw widgets and the
 * launching Intent, and the Presenter drives them with only two triggers, onResume and save.
 */
package com.belviria.mall.main.my.order.details.update

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class UpdateDistributionContract {
    interface View : BaseView {

        val tabRl: List<RelativeLayout>

        /**
         * This is fully qualified because, inside this contract, the name View refers to the
         * nested interface.
         */
        fun getTabView(): List<android.view.View>

        fun getTabTv(): List<TextView>

        fun getTabIv(): List<ImageView>

        val nameTv: TextView

        val phoneTv: TextView

        val detailTv: TextView

        val listView: ListView

        fun getIntents(): Intent

        fun getSelectTimeLl(): LinearLayout

        fun getSelectTime(): LinearLayout

        fun getSelectTimeTv(): TextView

        val addressIconImg: ImageView

        val detailAddressLL: LinearLayout

        val add: LinearLayout

    }

    interface Presenter : BasePresenter<View> {

        fun onResume()

        fun save()
    }

}
