/*
 * Shows the failed-payment screen: bindLayout names its layout, and the getters look up the two
 * text views by id on each call. The presenter uses those text views to open order details or to
 * close this screen.
 */
package com.belviria.mall.pay.fail

import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R

class OrderPayFailActivity : MVPBaseActivity<OrderPayFailContract.View, OrderPayFailPresenter>(),
    OrderPayFailContract.View {
    override fun getTitleTextView(tv: TextView) {
        tv.text = "支付结果"
    }

    override fun bindLayout(): Int {
        return R.layout.act_order_pay_fail
    }

    override fun getGotoOrderDetailTV(): TextView = findViewById(R.id.gotoOrderDetail)

    override fun getRePayTV(): TextView = findViewById(R.id.rePay)

    // Views come from the layout, so the setters ignore the value
    override fun setGotoOrderDetailTV(value: TextView) {}

    override fun setRePayTV(value: TextView) {}
}
