/*
 * Shows the order confirmation screen by inflating act_orderdelivery and handing its views to
 * OrderDeliveryPresenter through the OrderDeliveryContract.View getters, so the presenter fills
 * those views and reacts to them. The views cover two tabs, address and store selection, amounts,
 * item count, a remark field, a time picker and a submit button. Picker screens report back
 * through onActivityResult, which passes the chosen address or store to the presenter.
 */
package com.belviria.mall.main.my.order.delivery

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.ListViewLinearLayoutView
import com.belviria.mall.R
import com.belviria.mall.main.my.address.HarvestAddressModel
import com.belviria.mall.main.my.store.StoreModel
import kotlinx.android.synthetic.main.act_orderdelivery.*

class OrderDeliveryActivity :MVPBaseActivity<OrderDeliveryContract.View,OrderDeliveryPresenter>(),OrderDeliveryContract.View{
    override fun getListView(): ListViewLinearLayoutView  = actOrderDeliveryListView


    // tabRl, getTabView, getTabTv and getTabIv each list tab 1 before tab 2, so one index means
    // the same tab in all four lists.
    override val tabRl get() = listOf<RelativeLayout>(actOrderDeliveryTab1,actOrderDeliveryTab2)

    override fun getTabView() = listOf<View>(actOrdedeliveryTab1View,actOrdedeliveryTab2View)

    override fun getTabTv(): List<TextView> = listOf(actOrderdeliverytv1,actOrderdeliverytv2)

    override fun getTabIv(): List<ImageView> = listOf(actOrdedeliveryTab1Iv,actOrdedeliveryTab2Iv)

    override fun getSelectAddress(): ImageView  = actOrderSelectAddress

    override val nameTv: TextView get() = actOrderNameTv

    override val phoneTv: TextView get() = actOrderPhoneTv

    override val defulteTv: TextView get() = actOrderDefulteTv

    override val detailTv: TextView get() = actOrderDetailTv

    override fun getAmountTv(): TextView = actOrderAmountTv

    override fun getAmount2Tv(): TextView = actOrderAmount2Tv

    override fun getCountTv(): TextView  = actOrderCountTv

    override fun getSubmit(): TextView  = actOrderSubmit

    override fun getRemark(): EditText  = actOrderRemark

    override fun getSelectTimeTv(): TextView  = actOrderSelectTimeTv

    override fun getSelectTimeLl(): LinearLayout  = actOrderSelectTimeLl

    override fun getSelectTime(): LinearLayout = actOrderSelectTime

    override fun getYunFeiLl(): LinearLayout  = actOrderdeliveryYunFeiLl

    override val choiceAddressImg: ImageView get() = choiceAddress

    override val userDetailLL: LinearLayout get() = userDetail

    // The title is set by writing into the TextView that is passed in, not by returning a string.
    override fun getTitleTextView(tv: TextView) {
        tv.text = "确认订单"
    }



    override fun bindLayout(): Int {
        return R.layout.act_orderdelivery
    }

    override fun initView() {
        // ADJUST_PAN pans the window so that a focused field, such as the remark EditText, stays
        // visible above the keyboard; the layout is not resized.
        mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 10000 brings back an address and 10001 a store. Both are accepted only with
        // result code 10001, and the chosen item arrives as a Serializable extra under the key
        // "model".
        if(requestCode==10000&&resultCode==10001)
            mPresenter?.setAddressDate(data?.extras?.getSerializable("model") as HarvestAddressModel.Result)

        if(requestCode==10001&&resultCode==10001)
            mPresenter?.setStoreDate(data?.extras?.getSerializable("model") as StoreModel.Result)

    }

}
