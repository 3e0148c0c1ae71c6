/*
 * Wires the payment-failure screen's two buttons. The order id read from the incoming bundle is
 * passed on to the order details screen, and the re-pay button calls finish().
 */
package com.belviria.mall.pay.fail

import android.os.Bundle
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.my.order.details.OrderDetailsActivity

class OrderPayFailPresenter : BasePresenterImpl<OrderPayFailContract.View>(),
    OrderPayFailContract.Presenter {

    var orderId:String? = null

    override fun init() {
        getMView()?.apply {
            getGotoOrderDetailTV().setOnClickListener {
                val bundle = Bundle()
                bundle.putString("id",orderId)
                startActivity(OrderDetailsActivity::class.java,bundle)
            }
            getRePayTV().setOnClickListener {
                    finish()
            }
        }
    }

    /**
     * This reads the key "orderId" but forwards the value under "id". Until initParms runs, a tap
     * on order details sends a null id.
     */
    override fun initParms(parms: Bundle) {
        orderId = parms.getString("orderId")
    }

}
