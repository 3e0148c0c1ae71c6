package com.belviria.mall.pay.fail

import android.os.Bundle
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.my.order.details.OrderDetailsModel
import com.belviria.mall.pay.OrderPayActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity

class OrderPayFailPresenter : BasePresenterImpl<OrderPayFailContract.View>(),
    OrderPayFailContract.Presenter {

    var orderId:String? = null

    override fun init() {
        getMView()?.apply {
            getGotoOrderDetailTV().setOnClickListener {
                val bundle = Bundle()
                // Forwarded under "id", though received as "orderId"; a null id is forwarded as
                // null.
                bundle.putString("id",orderId)
                startActivity(OrderDetailsActivity::class.java,bundle)
            }
            getRePayTV().setOnClickListener {
                // Every channel's answer closed the pay screen, so it is opened again for this
                // order while the order still waits for payment.
                OkHttpManager.getInstance().requestInterface(OkHttpFromBoy {
                    it.setPost("mall-trade/app/order/getOrderById")
                    it.add("id", orderId ?: "")
                    it.setTypeFormData()
                }, object : SDOkHttpResoutCallBack<OrderDetailsModel>(true) {
                    override fun onSuccess(entity: OrderDetailsModel) {
                        SDActivityManager.getInstance().finishActivity(OrderPayActivity::class.java)
                        entity.result.apply { if (state == 0) OrderPayActivity.gotoOrderPayActivity(id, totalAmount, closeExpirationTime, upgradeGiftFlag) }
                        finish()
                    }
                })
            }
        }
    }

    override fun initParms(parms: Bundle) {
        // Stays null when the extras lack "orderId".
        orderId = parms.getString("orderId")
    }

}
