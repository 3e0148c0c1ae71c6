/*
 * Shows the order payment screen as the view half of an MVP pair, with bindLayout supplying its
 * layout resource. The presenter reaches the payment-method rows, their selection images, the
 * amount split into integer and decimal views, the balance view and the countdown view through the
 * contract getters, which return the synthetic view references. onBackListener hands control to
 * the presenter's give-up dialog. The screen is opened through the companion starter, which packs
 * the order data into a Bundle under fixed keys.
 */
package com.belviria.mall.pay

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.R
import kotlinx.android.synthetic.main.act_order_pay.*

/**
 * @ClassName:      OrderPayActivity
 * @Description:    订单支付，使用MVP
 */
class OrderPayActivity : MVPBaseActivity<OrderPayContract.View, OrderPayPresenter>(),
    OrderPayContract.View {
    override fun onBackListener() {
        // With no presenter attached, the safe call is skipped and nothing happens.
        mPresenter?.showGiveUpDialog()
    }

    override fun bindLayout(): Int {
        return R.layout.act_order_pay
    }

    override fun setPayMoneyIntegerTV(value: TextView) {
    }

    override fun setPayMoneyDecimalTV(value: TextView) {
    }

    override fun setChangeBalanceTV(value: TextView) {
    }

    override fun setPayTimeTV(value: TextView) {
    }

    override fun getTitleTextView(tv: TextView) {
        tv.text = "支付订单"
    }

    // These getters read views from the synthetic layout import, so they only resolve once this
    // activity's layout has been set.
    override val nowPayTv: TextView get() {
        return nowPay
    }

    override fun getWeChatPayLL(): LinearLayout {

        return weChatPay

    }

    override fun getAliPayLL(): LinearLayout {
        return aliPay
    }

    override fun getLocalPayLL(): LinearLayout {
        return localPay
    }

    override val weChatPayImgBtn: ImageView get() {
        return weChatPayImg
    }

    override val aliPayImgBtn: ImageView get() {
        return aliPayImg
    }

    override val localPayImgBtn: ImageView get() {
        return localPayImg
    }

    override fun getPayTimeTV(): TextView {
        return payTime
    }

    override fun getPayMoneyIntegerTV(): TextView {
        return payMoneyInteger
    }

    override fun getPayMoneyDecimalTV(): TextView {
        return payMoneyDecimal
    }

    override fun getChangeBalanceTV(): TextView {
        return changeBalance
    }

    companion object {
        /**
         * Any code reading these extras must use the exact keys below; the countdown string is
         * stored under countDownTime, not under its parameter name.
         */
        fun gotoOrderPayActivity(
            orderId: String,
            totalAmount: Double,
            payCountDownTime: String,
            upgradeGiftFlag: Int
        ) {
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putDouble("totalAmount", totalAmount)
            bundle.putString("countDownTime", payCountDownTime)
            bundle.putInt("upgradeGiftFlag", upgradeGiftFlag)
            // Only the class and the bundle are passed, so no Context is taken from the caller.
            IntentUtil.startActivity(OrderPayActivity::class.java, bundle = bundle)
        }

    }
}
