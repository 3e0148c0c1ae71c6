package com.belviria.mall.main.my.order.delivery

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.main.my.address.HarvestAddressModel
import com.belviria.mall.main.my.store.StoreModel

/**
 * Pairs the two sides of an order-delivery screen. The presenter receives a chosen address or
 * store, and the view hands over the widgets the presenter fills and reads. The view members only
 * expose widgets or widget lists, so the presenter sets text, images and listeners on them itself.
 */
class OrderDeliveryContract {
    interface Presenter: BasePresenter<View> {
        /**
         * The argument is nullable, so implementations must handle a null result; the same holds
         * for setStoreDate.
         */
        fun setAddressDate(result: HarvestAddressModel.Result?)
        fun setStoreDate(result: StoreModel.Result?)
    }

    interface View: BaseView {
        fun getListView(): ListViewLinearLayoutView
        val detailTv: TextView
        val phoneTv: TextView
        val nameTv: TextView
        fun getRemark(): EditText
        fun getAmountTv(): TextView
        fun getAmount2Tv(): TextView
        fun getCountTv(): TextView
        fun getSubmit(): TextView
        val defulteTv: TextView
        fun getSelectAddress(): ImageView
        val userDetailLL: LinearLayout
        val tabRl: List<RelativeLayout>
        /**
         * Unlike tabRl, these tab lists may hold null elements, so callers must check each
         * item.
         */
        fun getTabIv(): List<ImageView?>
        fun getTabTv(): List<TextView?>
        fun getTabView(): List<android.view.View?>
        fun getSelectTime(): LinearLayout
        fun getSelectTimeTv(): TextView
        val choiceAddressImg: ImageView
        fun getSelectTimeLl(): LinearLayout
        fun getYunFeiLl(): LinearLayout

    }
}
