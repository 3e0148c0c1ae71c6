/*
 * Shows the successful-payment screen. The getters look up the recommendation grid, the
 * change-other row and three text views by id on each call, and bindLayout names the layout. The
 * presenter wires their clicks and fills the grid with recommended goods.
 */
package com.belviria.mall.pay.success

import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.view.OpenGridView
import com.belviria.mall.R

/**
 * 支付结果
 */
class OrderPaySuccessActivity : MVPBaseActivity<OrderPaySuccessContract.View, OrderPaySuccessPresenter>(),
    OrderPaySuccessContract.View {


    override fun getTitleTextView(tv: TextView) {
        tv.text = "支付结果"
    }


    /**
     * A fresh findViewById runs on every call, so the adapter the presenter later assigns goes
     * onto the grid in the inflated layout.
     */
    override fun getRecommendGridView(): OpenGridView = findViewById(R.id.recommend)

    override fun getChangeOtherLL(): LinearLayout = findViewById(R.id.changeOther)

    override fun getGotoOrderDetailTV(): TextView =findViewById(R.id.gotoOrderDetail)

    override fun getGotoMainTV(): TextView = findViewById(R.id.gotoMain)

    override fun getMyOrderTV(): TextView = findViewById(R.id.myOrder)

    override fun bindLayout(): Int {
        return R.layout.act_order_pay_success
    }

    // The grid view comes from the layout, so the setter ignores the value
    override fun setRecommendGridView(value: OpenGridView) {}
}
