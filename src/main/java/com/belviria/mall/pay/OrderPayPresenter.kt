/*
 * Drives an order payment screen: it reads the order from the launch bundle, shows the amount and
 * a live countdown, lets the user pick WeChat, Alipay or change-balance payment, and sends the pay
 * request. The countdown timer and the pay button share isTimeOut and payCountDownTime, so once
 * the deadline passes every later tap is refused. postNowPay asks the server for payment
 * parameters and then either hands them to the WeChat or Alipay SDK or, for change balance, opens
 * the success or fail screen directly. Alipay results come back through handler, which picks the
 * result screen.
 */
package com.belviria.mall.pay

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.NumberUtils
import com.welvetra.base.util.SDTimerUtil
import com.belviria.mall.R
import com.belviria.mall.change.ChangeModel
import com.belviria.mall.dialog.DialogTips
import com.belviria.mall.main.my.order.details.OrderDetailsActivity
import com.belviria.mall.pay.fail.OrderPayFailActivity
import com.belviria.mall.pay.success.OrderPaySuccessActivity
import com.belviria.mall.util.TimeUtils
import com.belviria.mall.util.UserUtil
import com.belviria.threeparty.ali.AliPay
import com.belviria.threeparty.tencent.WeChatUtils
import com.belviria.threeparty.utils.PayType

/**
 * Presenter for OrderPayContract.View; it implements DialogTipsListener only by delegating to
 * super, while its dialogs use their own anonymous listeners.
 */
class OrderPayPresenter : BasePresenterImpl<OrderPayContract.View>(), OrderPayContract.Presenter, DialogTips.DialogTipsListener {

    /**
     * Read from the launch bundle; when null, postNowPay sends the request without an orderId
     * field.
     */
    var orderId: String? = null

    var totalAmount: Double = 0.0

    /**
     * Sent back only inside the WeChat pay tag, never to the server request.
     */
    var upgradeGiftFlag: Int = 0

    /**
     * Set to true by the timer once the remaining time comes back empty and never reset, so the
     * screen cannot become payable again.
     */
    var isTimeOut = false

    //正在使用的支付方式 默认微信 1 支付宝 2 微信
    var payType: Int = PayType.weChatPay

    //订单支付倒计时
    var payCountDownTime: String = ""

    /**
     * Ticks once a second from countDown and is stopped on time-out or in detachView.
     */
    private val payCountDown = SDTimerUtil()

    //零钱当前余额
    var changeTotal: String = "0.00"

    /**
     * Passed to AliPay.aliPay alongside handler.
     */
    var aliPay: Int = PayType.aliPay
    var weChatPay: Int = PayType.weChatPay

    /**
     * Confirmation dialog for change-balance payment, built on first use and then reused.
     */
    var changePayInfo: DialogTips? = null

    /**
     * Give-up dialog, built lazily by showGiveUpDialog and shown again on later calls.
     */
    var exitInfoDialog: DialogTips? = null

    /**
     * countDownTime defaults to an empty string, which the timer and the pay button both treat as
     * already timed out.
     */
    override fun initParms(parms: Bundle) {
        orderId = parms.getString("orderId")
        totalAmount = parms.getDouble("totalAmount")
        payCountDownTime = parms.getString("countDownTime", "")
        upgradeGiftFlag = parms.getInt("upgradeGiftFlag", 0)
    }

    /**
     * Must run after the view is attached, since every step goes through mView; with a null view
     * nothing is wired up.
     */
    override fun init() {
        mView?.apply {
            countDown()
            // Placeholder until postChangeAccountBalance returns the real balance.
            getChangeBalanceTV().text = "(余¥0.00)"
            // 获取零钱可用余额
            postChangeAccountBalance()
            // The formatted amount is split at the point, so a value such as "12.50" shows "12."
            // and "50"; with no decimal part neither text view is set.
            val doubleList = NumberUtils.doubleToMoney(totalAmount).split(".")
            if (doubleList.size > 1) {
                getPayMoneyIntegerTV().text = doubleList[0] + "."
                getPayMoneyDecimalTV().text = doubleList[1]
            }
            // WeChat starts selected, matching the default payType.
            weChatPayImgBtn.setImageResource(R.drawable.icon_xuanzhong)
            // Each of the three rows sets payType and marks only its own image as selected.
            getWeChatPayLL().setOnClickListener {
                payType = PayType.weChatPay
                weChatPayImgBtn.setImageResource(R.drawable.icon_xuanzhong)
                aliPayImgBtn.setImageResource(R.drawable.icon_weixuanzhong)
                localPayImgBtn.setImageResource(R.drawable.icon_weixuanzhong)
            }
            getAliPayLL().setOnClickListener {
                payType = PayType.aliPay
                weChatPayImgBtn.setImageResource(R.drawable.icon_weixuanzhong)
                aliPayImgBtn.setImageResource(R.drawable.icon_xuanzhong)
                localPayImgBtn.setImageResource(R.drawable.icon_weixuanzhong)
            }
            getLocalPayLL().setOnClickListener {
                payType = PayType.localPay
                weChatPayImgBtn.setImageResource(R.drawable.icon_weixuanzhong)
                aliPayImgBtn.setImageResource(R.drawable.icon_weixuanzhong)
                localPayImgBtn.setImageResource(R.drawable.icon_xuanzhong)
            }
            nowPayTv.setOnClickListener {

                UserUtil.isLogin(object : UserUtil.OnExecuteListener {
                    override fun onExecute() {
                        // Checked again at tap time because the timer may not yet have disabled
                        // the button.
                        if (payCountDownTime != "" && !isTimeOut) {
                            when(payType) {
                                //支付宝支付
                                PayType.aliPay -> postNowPay(PayType.aliPay)
                                //微信支付
                                PayType.weChatPay -> postNowPay(PayType.weChatPay)
                                else -> {
                                    //零钱余额不足
                                    if (changeTotal.toDouble() < totalAmount) {
                                        showToast("零钱余额不足，请更换其他支付方式")
                                        return
                                    }
                                    //零钱支付
                                    if (changePayInfo == null) {
                                        // Built once with the texts of the activity that is
                                        // currently on top; confirming dismisses it and pays with
                                        // the change balance.
                                        changePayInfo = DialogTips(SDActivityManager.getInstance().lastActivity.getString(R.string.base_dialog_change_title),
                                            SDActivityManager.getInstance().lastActivity.getString(R.string.base_dialog_change_info)
                                            , titleColor = Color.parseColor("#333333"), contentColor = Color.parseColor("#FF0000"))
                                            .setOnListener(
                                                   object : DialogTips.DialogTipsListener {
                                                       override fun onClickCancel(v: View, dialog: DialogTips) {
                                                           changePayInfo?.dismiss()
                                                       }

                                                       override fun onClickConfirm(v: View, dialog: DialogTips) {
                                                           changePayInfo?.dismiss()
                                                           postNowPay(PayType.localPay)
                                                       }

                                                       override fun onDismiss(dialog: DialogTips) {}
                                                   }
                                            )
                                    }
                                    changePayInfo?.show()
                                }
                            }
                        } else {
                            // On a tap after time-out, the button is also disabled here, in case
                            // the timer has not done it yet.
                            showToast(SDActivityManager.getInstance().lastActivity.getString(R.string.base_pay_out_time))
                            mView?.apply {
                                nowPayTv.isClickable = false
                                nowPayTv.setBackgroundResource(R.drawable.layer_orange3_corner_item_single_ropright)
                            }
                        }
                    }
                })
            }
        }
    }

             /**
             * 获取零钱可用余额
             */
            private fun postChangeAccountBalance() {
                // Form-data POST; on success both the label and changeTotal take the server's
                // result string.
                OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-trade/app/cashAccount/getAccountBalance")
                        requestBody.setTypeFormData()
                    }
                }, object : SDOkHttpResoutCallBack<ChangeModel>(true) {
                    override fun onSuccess(entity: ChangeModel) {
                        mView?.apply {
                            getChangeBalanceTV().text = "(余¥${entity.result})"
                            // This assignment sits inside mView?.apply, so a detached view leaves
                            // changeTotal unchanged.
                            changeTotal = entity.result
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                        showToast(msg)
                    }
                })
            }

        /**
         * 立即支付
         */
        fun postNowPay(payType: Int) {

            OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-trade/app/order/payOrder")
                    requestBody.add("appCode", "belviria_mall")
                    orderId?.let {
                        requestBody.add("orderId", it)
                    }

                    // The channel code is sent as payChannelKey, and the same value decides how
                    // the response is handled.
                    requestBody.add("payChannelKey", payType)

                    requestBody.setTypeFormData()
                }
            }, object : SDOkHttpResoutCallBack<OrderPayInfoModel>(true) {
                override fun onSuccess(entity: OrderPayInfoModel) {
                    if (payType == PayType.weChatPay) {
                        // The first string tags the payment as ORDER_PAY with the order id and
                        // upgradeGiftFlag, joined by commas; this presenter does not navigate
                        // after the WeChat call.
                        WeChatUtils.weChatPay(SDActivityManager.getInstance().lastActivity,
                            "ORDER_PAY," + orderId + "," + upgradeGiftFlag, entity.result.wx.appid, entity.result.wx.partnerid, entity.result.wx.prepayid, entity.result.wx.packageValue
                            , entity.result.wx.noncestr, entity.result.wx.timestamp, entity.result.wx.sign)
                    } else if (payType == PayType.aliPay) {
                        // The Alipay order string goes to the SDK, and its result arrives later as
                        // a Message on handler.
                        AliPay.aliPay(SDActivityManager.getInstance().lastActivity, entity.result.alipay, aliPay, handler)
                    } else if (payType == PayType.localPay) {
                        // For change-balance payment, the response's success flag alone decides
                        // between the success and fail screens, and either way this screen
                        // finishes.
                        if (entity.success) {
                            val bundle = Bundle()
                            bundle.putString("orderId", orderId)
                            startActivity(OrderPaySuccessActivity::class.java, bundle)
                            finish()
                        } else {
                            val bundle = Bundle()
                            bundle.putString("orderId", orderId)
                            startActivity(OrderPayFailActivity::class.java, bundle)
                            finish()
                        }
                    }
                }

                // A failed request opens the fail screen and shows the message, but does not
                // finish this screen.
                override fun onFailure(code: Int, msg: String) {
                    val bundle = Bundle()
                    bundle.putString("orderId", orderId)
                    startActivity(OrderPayFailActivity::class.java, bundle)
                    showToast(msg)
                }
            })
        }

        /**
         * 订单倒计时
         */
        private fun countDown() {
            // Each tick recomputes the remaining time from the stored deadline string instead of
            // counting down a local value.
            payCountDown.startWork(0, 1000, object : SDTimerUtil.SDTimerListener {
                override fun onWorkMain() {
                    val time = TimeUtils.calculateTime(payCountDownTime)
                    // An empty result from TimeUtils.calculateTime is the only signal that the
                    // deadline has passed.
                    if (time.isEmpty()) {
                        isTimeOut = true
                    }
                    if (payCountDownTime != "" && !isTimeOut) {
                        updateTime("支付剩余时间：${time}")
                    } else {
                        // Disables the pay button and swaps its background, then stops the timer,
                        // so this branch runs once.
                        mView?.apply {
                            nowPayTv.isClickable = false
                            nowPayTv.setBackgroundResource(R.drawable.layer_orange3_corner_item_single_ropright)
                        }
                        payCountDown.stopWork()
                        updateTime(SDActivityManager.getInstance().lastActivity.getString(R.string.base_pay_out_time))
                    }

                }

                override fun onWork() {
                }
            })
        }

        /**
         * Stops the timer before detaching so no tick touches a released view.
         */
        override fun detachView() {
            payCountDown.stopWork()
            super.detachView()
        }

        private fun updateTime(time: String) {
            mView?.apply {
                getPayTimeTV().text = time
            }
        }

        /**
         * Uses the activity on top for the dialog texts; the dialog's cancel button leaves for the
         * order details screen, and its confirm button just closes the dialog.
         */
        override fun showGiveUpDialog() {
            if (exitInfoDialog == null) {
                exitInfoDialog = DialogTips(SDActivityManager.getInstance().lastActivity.getString(R.string.base_is_give_up), null, SDActivityManager.getInstance().lastActivity.getString(R.string.base_give_up),
                    SDActivityManager.getInstance().lastActivity.getString(R.string.base_continue_pay), Color.parseColor("#333333"))
                    .setOnListener(object: DialogTips.DialogTipsListener {
                         override fun onClickCancel(v: View, dialog: DialogTips) {
                            val bundle = Bundle()
                            // The details screen receives the order under the key "id", not
                            // "orderId".
                            bundle.putString("id", orderId)
                            startActivity(OrderDetailsActivity::class.java, bundle)
                            finish()
                            exitInfoDialog?.dismiss()
                        }

                        override fun onClickConfirm(v: View, dialog: DialogTips) {
                            exitInfoDialog?.dismiss()
                        }

                        override fun onDismiss(dialog: DialogTips) {}
                    })

            }
            exitInfoDialog!!.show()
        }

        override fun onDismiss(dialog: DialogTips) {
            super.onDismiss(dialog)
        }

        override fun onClickConfirm(v: View, dialog: DialogTips) {
            super.onClickConfirm(v, dialog)
        }

        override fun onClickCancel(v: View, dialog: DialogTips) {
            super.onClickCancel(v, dialog)
        }
    /**
     * Created with the presenter; it reads msg.obj as a map of result fields, and the status alone
     * picks the success or fail screen, which is then opened and this screen finished.
     */
    var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            val map = msg.obj as Map<String?, String?>
            val payResult = PayResult(map)
            // Called before getResultStatus and its return value is not used.
            payResult.getResult()
            val resultStatus = payResult.getResultStatus()
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                //支付宝支付成功
                val bundle = Bundle()
                bundle.putString("orderId", orderId)
                startActivity(OrderPaySuccessActivity::class.java, bundle)
                finish()
            } else {
                val bundle = Bundle()
                bundle.putString("orderId", orderId)
                startActivity(OrderPayFailActivity::class.java, bundle)
                finish()
            }
        }
    }
}
