/*
 * Drives the payment-success screen. On init it loads recommended goods, wires the reload row and
 * the navigation buttons, and posts a cart-update event. getRecommend posts a form request to the
 * recommendation endpoint, adding the user's grade when logged in. On success it puts a
 * RecommendAdapter on the grid. initParms supplies orderId, which the order details button
 * forwards.
 */
package com.belviria.mall.pay.success

import android.os.Bundle
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.App
import com.belviria.mall.main.cart.RecomedModel
import com.belviria.mall.main.cart.RecommendAdapter
import com.belviria.mall.main.my.order.OrderActivity
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.util.UserUtil
import com.sunday.eventbus.SDEventManager

class OrderPaySuccessPresenter : BasePresenterImpl<OrderPaySuccessContract.View>(),
    OrderPaySuccessContract.Presenter {

    var orderId:String? = null

    override fun init() {
        getMView()?.apply {
            // Loads once on init. The change-other row repeats the same request, so each tap
            // replaces the grid's adapter with a new one.
            getRecommend()
            getChangeOtherLL().setOnClickListener {
                getRecommend()
            }

            getGotoOrderDetailTV().setOnClickListener {
                val bundle = Bundle()
                bundle.putString("id",orderId)
                startActivity(OrderDetailsActivity::class.java,bundle)
            }

            getGotoMainTV().setOnClickListener {
                SDEventManager.post(EnumEventTag.GO_MAIN.ordinal)
            }
            // This bundle carries state 1 and tab 2 for OrderActivity. Unlike the other buttons,
            // it gets no click listener here; the my-order text view is passed to startActivity as
            // a third argument instead.
            val bundle = Bundle()
            bundle.putInt("state", 1)
            bundle.putInt("tab", 2)
            startActivity(OrderActivity::class.java, bundle, getMyOrderTV())
            // Posted once per init, tied to no click.
            SDEventManager.post(EnumEventTag.CART_UPDATE.ordinal)
        }
    }

    override fun initParms(parms: Bundle) {
        orderId = parms.getString("orderId")
    }

    private fun getRecommend() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-goods/app/recommendGoods/nnt/listRecommendGoodsForYou")
                // When logged out, or when userInfo is null, the request goes without a grade
                // field.
                if (UserUtil.isLogin()) {
                    App.userInfo?.apply {
                        requestBody.add("grade",grade)
                    }
                }
                requestBody.setTypeFormData()

            }
        }, object : SDOkHttpResoutCallBack<RecomedModel>() {
            override fun onSuccess(entity: RecomedModel) {
                getMView()?.apply {
                    // The adapter is built with whatever activity SDActivityManager reports as
                    // last, not with this presenter's view.
                    getRecommendGridView().adapter =
                        RecommendAdapter(entity.result, SDActivityManager.getInstance().lastActivity)
                }
            }

        })
    }

}
