/*
 * Drives an order-detail screen through the MVP view: initParms reads the order id and list
 * position from the launch Bundle, and init wires the click handlers and then calls getDate.
 * getDate posts the id to the order-detail endpoint and, on success, stores the returned record in
 * model and redraws the screen for the record's state. The pay and secondary buttons read that
 * stored record and choose their action by its state: pay, confirm receipt, return goods, cancel
 * or delete. While an order awaits payment, countDown runs a one-second timer that rewrites the
 * tip text. When the time runs out, the timer marks the local record closed and swaps in the
 * delete layout. The timer is shared by getDate, countDown and detachView, and each of them stops
 * it, so a refresh, a timeout or a detach ends any running countdown.
 */
package com.belviria.mall.main.my.order.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.welvetra.base.Constant
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.IntentUtil
import com.welvetra.base.util.MoneyUtil
import com.welvetra.base.util.OtherUtil
import com.welvetra.base.util.PermissionUtil
import com.welvetra.base.util.SDTimerUtil
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.dialog.DialogNavigation
import com.belviria.mall.dialog.DialogReturnGoods
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.my.order.OrderItemAdapter
import com.belviria.mall.main.my.order.OrderListModel
import com.belviria.mall.main.my.order.details.update.UpdateDistributionActivity
import com.belviria.mall.main.webview.WebViewActivity
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.model.ConfigModel
import com.belviria.mall.pay.OrderPayActivity
import com.belviria.mall.util.TimeUtils
import com.belviria.mall.util.UserUtil
import com.welvetra.base.http.OkHttpManager

class OrderDetailsPresenter : BasePresenterImpl<OrderDetailsContract.View>(),
    OrderDetailsContract.Presenter {

    /**
     * Last order record returned by getDate. It is null until the first successful load, which is
     * why the pay, secondary, delivery and chat handlers return early while it is null.
     */
    private var model: OrderListModel.Result.Record? = null
    /**
     * Order id from the launch Bundle. When it is absent, getDate returns without a request and
     * the pay, secondary and delivery buttons do nothing.
     */
    private var id: String? = null
    /**
     * List position from the launch Bundle, 0 when the key is missing because Bundle.getInt
     * defaults to 0. It is only sent back in the activity result after a delete.
     */
    private var position: Int = 0
    /**
     * Set once calculateTime reports no time left. Nothing here resets it, so any later countDown
     * on this presenter goes straight to the closed layout.
     */
    var isTimeOut: Boolean = false
    /**
     * Single timer shared by getDate, countDown and detachView, so at most one countdown is driven
     * by this presenter.
     */
    private val payCountDown = SDTimerUtil()

    override fun initParms(parms: Bundle) {
        id = parms.getString("id")
        position = parms.getInt("position")
    }

    override fun init() {
        mView?.apply {
            yunFeiLl.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("url", Constant.getYunFei)
                bundle.putString("title", "运费说明")
                IntentUtil.startActivity(WebViewActivity::class.java, bundle = bundle)
            }
            // Optional rows start hidden; getDate shows them only when the loaded order calls for
            // it.
            bottomLl.visibility = View.GONE
            daoHang.visibility = View.GONE
            copyDan.visibility = View.GONE
            discountAmountLl.visibility = View.GONE
            otherExpensesAmountLl.visibility = View.GONE
            // Two actions share this button, chosen by the loaded state: 0 opens payment with the
            // amount, close time and gift flag, and 2 confirms receipt and then reloads so the
            // screen moves on to the next state.
            payTv.setOnClickListener {
                if (id == null)return@setOnClickListener
                model ?: return@setOnClickListener
                // 去支付
                if (model!!.state == 0) {
                    OrderPayActivity.gotoOrderPayActivity(
                        model!!.id,
                        model!!.totalAmount,
                        model!!.closeExpirationTime,
                        model!!.upgradeGiftFlag
                    )
                }
                // 确认收货
                if (model!!.state == 2) {
                    Api.receipt(model!!.id, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                        override fun onSuccess(entity: BaseEntity) {
                            getDate()
                        }
                    })
                }
            }
            // The label of this button is set per state by getDate, and its action follows the
            // same state: 3 starts a return, 4 and 7 delete, 0 and 1 cancel. Because countDown
            // sets the state to 7 on timeout, a timed-out unpaid order is deleted here rather than
            // cancelled.
            cleanTv.setOnClickListener {
                if (id == null)return@setOnClickListener
                model ?: return@setOnClickListener
                // 申请退货
                if (model!!.state == 3) {
                    // A return first asks for the phone permission with request code 10002; the
                    // callback passed here opens the return dialog through showPhoneDialog.
                    PermissionUtil().requestPhone(10002,
                        object : PermissionUtil.OnIsOverMarshmallow {
                            override fun noIsOverMarshmallow() {
                               showPhoneDialog()
                            }
                        })
                }
                // 删除订单
                if (model!!.state == 4 || model!!.state == 7) {
                    Api.deleteOrder(model!!.id, object :
                        SDOkHttpResoutCallBack<BaseEntity>(true) {
                        override fun onSuccess(entity: BaseEntity) {
                            showToast(entity.logMessage)
                            // Sets result code 10001, with the list position from initParms, on
                            // the current top activity and then closes the screen; the order is
                            // not reloaded after a delete.
                            intents.putExtra("position",position)
                            SDActivityManager.instance.lastActivity.setResult(10001,intents)
                            finish()
                        }

                    })
                }
                // 取消订单
                if (model!!.state == 0 || model!!.state == 1) {
                    // Cancelling an unpaid order (state 0) passes an empty note and false, while
                    // an order awaiting shipment (state 1) passes a note about platform review and
                    // a 1-3 working day refund, plus true. Either way the order is reloaded on
                    // success.
                    Api.cleanOrder(model!!.id, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                        override fun onSuccess(entity: BaseEntity) {
                            getDate()
                        }
                    }, null, if (model!!.state == 1) "说明: 需要平台审核后，1-3个工作日内退款" else "",model!!.state == 1)
                }
            }
            // Opens the delivery editor prefilled with the current receiver name, phone, address,
            // order id and distribution mode, under request code 1000.
            updateDeliveryTv.setOnClickListener {
                if (id == null)return@setOnClickListener
                model ?: return@setOnClickListener
                val bundle = Bundle().apply {
                    putString("phone",model!!.receiveMobile)
                    putString("name",model!!.receiveName)
                    putString("address",model!!.receiveAddress)
                    putString("id",model!!.id)
                    putInt("distributionMode",model!!.distributionMode)
                }
                startActivity(UpdateDistributionActivity::class.java,bundle,requestCode = 1000)
            }
            chat.setOnClickListener {
                model ?: return@setOnClickListener
                startActivity(ChatActivity::class.java)
            }
            copyDan.setOnClickListener {
                // Copies the tip text, which in state 2 is the tracking-number line; getDate makes
                // this button visible only in that state.
                OtherUtil().copyText(tips.text.toString())
            }
            copyCode.setOnClickListener {
                // Strips the label prefix that getDate puts before the code, so the clipboard gets
                // the bare order code.
                OtherUtil().copyText(
                    orderNumber.text.toString().replace("订单编号：", "")
                )
            }
            daoHang.setOnClickListener {
                // Reachable only when getDate has shown the navigation button, which it does for
                // in-store pickup orders awaiting receipt.
                getAddress()
            }
        }
        // Loads the order after the listeners are in place, so the first response can show the
        // buttons they serve.
        getDate()
    }

    /**
     * Looks up the store for the order's outStoreId and opens a navigation sheet at the returned
     * latitude, longitude and store name. The outStoreId field is left out of the form when the
     * model or the id is null.
     */
    private fun getAddress(){
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.apply {
                    setPost("mall-trade/app/order/getStoreInfoByOutStoreId")
                    model?.outStoreId?.let {
                        add("outStoreId",it)
                    }
                    setTypeFormData()
                }
            }
        }, object : SDOkHttpResoutCallBack<NavigationMode>() {
            override fun onSuccess(entity: NavigationMode) {
                DialogNavigation(entity.result.latitude.toDouble(),entity.result.longitude.toDouble(),entity.result.storeName).showBottom(true)
            }
        }, true)
    }

    /**
     * Reloads the order and rebuilds the whole screen from it; the receipt and cancel handlers
     * call it again after each change of state.
     */
    override fun getDate() {
        mView?.apply {
            if (id == null) return
            OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.apply {
                        setPost("mall-trade/app/order/getOrderById")
                        add("id", id!!)
                        setTypeFormData()
                    }
                }
            }, object : SDOkHttpResoutCallBack<OrderDetailsModel>() {
                override fun onSuccess(entity: OrderDetailsModel) {
                    // Stops any countdown from an earlier load before a new one may start below.
                    payCountDown.stopWork()
                    listView.adapter = OrderItemAdapter(
                        entity.result.orderItemVOList,
                        SDActivityManager.instance.lastActivity,
                        true,
                        entity.result.upgradeGiftFlag,
                        entity.result.state
                    )
                    // Stored before the state switch because countDown, started for state 0, reads
                    // closeExpirationTime from this field on its first tick.
                    model = entity.result
                    when (entity.result.state) {
                        0 -> {
                            /**
                             * 待付款
                             */
                            statTv.text = "待支付"
                            // Initial tip for an unpaid order; countDown's first tick fires at
                            // once and replaces it with the live remaining time.
                            tips.text = "请在${
                                TimeUtils.calculateTime(
                                    entity.result.closeExpirationTime
                                )
                            }内完成支付，超时订单将自动取消"
                            countDown()
                            copyDan.visibility = View.GONE
                            cleanTv.visibility = View.VISIBLE
                            updateDeliveryTv.visibility = View.VISIBLE
                            payTv.visibility = View.VISIBLE
                            bottomLl.visibility = View.VISIBLE
                        }
                        1 -> {
                            /**
                             * 待发货
                             */
                            statTv.text = "待发货"
                            tips.text = "卖家正在快速打包中..."
                            copyDan.visibility = View.GONE
                            // An order with upgradeGiftFlag 1 cannot be cancelled here, so the
                            // secondary button is hidden for it.
                            if (model!!.upgradeGiftFlag == 1){
                                cleanTv.visibility = View.GONE
                            }else{
                                cleanTv.visibility = View.VISIBLE
                            }
                            updateDeliveryTv.visibility = View.GONE
                            payTv.visibility = View.GONE
                            bottomLl.visibility = View.VISIBLE
                        }
                        2 -> {
                            /**
                             * 待签收
                             */
                            statTv.text = "待收货"
                            tips.text = "物流单号：${entity.result.trackingNumber}"
                            copyDan.visibility = View.VISIBLE
                            cleanTv.visibility = View.GONE
                            updateDeliveryTv.visibility = View.GONE
                            payTv.text = "确认收货"
                            payTv.visibility = View.VISIBLE
                            bottomLl.visibility = View.VISIBLE
                        }
                        3 -> {
                            /**
                             * 已签收
                             */
                            statTv.text = "已收货"
                            // The return window comes from the config entry with key returnOrder;
                            // if no entry matches, tips keeps its earlier text. The listener's
                            // model parameter is the config, not the order field.
                            UserUtil.getConfig(object : UserUtil.OnConfigListener{
                                override fun onModel(model: ConfigModel) {
                                    for (result in model.result) {
                                        if (result.key == "returnOrder"){
                                            tips.text = "如发现质量问题，请在确认收货后${result.value}天内申请售后。"
                                        }
                                    }
                                }
                            })
                            receiveTimeTV.visibility = View.VISIBLE
                            copyDan.visibility = View.GONE
                            // From here on, the secondary button starts a return, matching the
                            // state-3 branch in the click handler.
                            cleanTv.text = "申请退货"
                            cleanTv.visibility = View.VISIBLE
                            updateDeliveryTv.visibility = View.GONE
                            payTv.visibility = View.GONE
                            bottomLl.visibility = View.VISIBLE
                        }
                        4 -> {
                            /**
                             * 已完成
                             */
                            statTv.text = "已完成"
                            tips.text = "完成"
                            copyDan.visibility = View.GONE
                            // States 4 and 7 both relabel the secondary button for delete, which
                            // the click handler performs for these two states.
                            cleanTv.text = "删除订单"
                            cleanTv.visibility = View.VISIBLE
                            updateDeliveryTv.visibility = View.GONE
                            payTv.visibility = View.GONE
                            bottomLl.visibility = View.VISIBLE
                            receiveTimeTV.visibility = View.VISIBLE
                        }
                        7 -> {
                            /**
                             * 已关闭
                             */
                            statTv.text = "已关闭"
                            tips.text = "关闭原因：待支付取消"
                            copyDan.visibility = View.GONE
                            cleanTv.text = "删除订单"
                            cleanTv.visibility = View.VISIBLE
                            updateDeliveryTv.visibility = View.GONE
                            payTv.visibility = View.GONE
                            bottomLl.visibility = View.VISIBLE
                        }
                    }
                    // Unpaid orders have no payment yet, so the payment number and payment time
                    // rows are hidden. For any other state, each row appears only when its value
                    // is non-empty.
                    if (entity.result.state == 0) {
                        payCode.visibility = View.GONE
                        payTime.visibility = View.GONE
                    } else {
                        payCountDown.stopWork()
                        if (entity.result.tradeNumber.isNullOrEmpty()) {
                            payCode.visibility = View.GONE
                        } else {
                            payCode.text = "支付单号：${entity.result.tradeNumber}"
                            payCode.visibility = View.VISIBLE
                        }
                        if (entity.result.payTime.isNullOrEmpty()) {
                            payTime.visibility = View.GONE
                        } else {
                            payTime.text = "支付时间：${entity.result.payTime}"
                            payTime.visibility = View.VISIBLE
                        }
                    }
                    // 1-到店自取，2-送货上门
                    when (entity.result.distributionMode) {
                        1 -> {
                            typeTv.text = "到店自取"
                            typeTv.setTextColor(Color.parseColor("#FFFF0000"))
                            typeTv.setBackgroundResource(R.drawable.frame_red_single_circular)
                            phone.text = ""
                            if (entity.result.state == 2){
                                daoHang.visibility = View.VISIBLE
                            }else{
                                daoHang.visibility = View.GONE
                            }
                        }
                        2 -> {
                            typeTv.text = "送货上门"
                            typeTv.setTextColor(Color.parseColor("#FF097C25"))
                            typeTv.setBackgroundResource(R.drawable.frame_lv_single_circular)
                            phone.text = entity.result.receiveMobile
                        }
                    }
                    remarks.text = "备注：${entity.result.buyerRemark}"
                    name.text = entity.result.receiveName
                    address.text = entity.result.receiveAddress
                    // The extra-charge and discount rows are shown only for amounts above zero, so
                    // an amount of 0 hides its row.
                    if (entity.result.otherExpensesAmount > 0){
                        otherExpensesAmountLl.visibility = View.VISIBLE
                        MoneyUtil().amountSymbol(entity.result.otherExpensesAmount,otherExpensesAmount)
                    }else{
                        otherExpensesAmountLl.visibility = View.GONE
                    }
                    if (entity.result.discountAmount > 0){
                        discountAmountLl.visibility = View.VISIBLE
                        MoneyUtil().amountSymbol(entity.result.discountAmount,discountAmount)
                    }else{
                        discountAmountLl.visibility = View.GONE
                    }
                    // The subtotal view gets totalAmount through MoneyUtil, while the total view
                    // shows the same value as its plain string.
                    MoneyUtil().amountSymbol(entity.result.totalAmount,notes)
                    notesTv.text = "商品小计（${entity.result.goodsTotalCount}）"
                    totalAmount.text = entity.result.totalAmount.toString()
                    orderNumber.text = "订单编号：${entity.result.code}"
                    orderDate.text = "下单时间：${entity.result.createTime}"
                    receiveTimeTV.text = "收货时间：${entity.result.confirmTime}"
                }
            })
        }
    }

    /**
     * Opens the return-goods dialog for this order id; with no id, nothing is shown.
     */
    override fun showPhoneDialog() {
        if (id != null){
            DialogReturnGoods(id!!).show()
        }
    }

    /**
     * Ticks every 1000 ms, starting at once. When calculateTime returns an empty string, or
     * closeExpirationTime is empty, the timer stops and the screen switches to the closed layout
     * with a delete button. model.state becomes 7 (closed) at once.
     */
    fun countDown() {
        // Starts with no delay and repeats every 1000 ms; all the work is in onWorkMain, and
        // onWork is empty.
        payCountDown.startWork(0, 1000, object : SDTimerUtil.SDTimerListener {
            override fun onWorkMain() {
                // Requires model to be set, which getDate does before it starts the timer. For
                // example, when this returns an empty string, isTimeOut turns true and this same
                // tick takes the else branch.
                val endTime = TimeUtils.calculateTime(model!!.closeExpirationTime)
                if (endTime.isEmpty()){
                    isTimeOut = true
                }
                if (model!!.closeExpirationTime != "" && !isTimeOut) {
                    updateTime("请在${endTime}内完成支付，超时订单将自动取消")
                } else {
                    payCountDown.stopWork()
                    // The server closes the order when its pay time runs out: the button below deletes it.
                    model?.state = 7
                    // The tip first gets the pay-timeout string resource, and the view block below
                    // then overwrites it with the closure reason.
                    updateTime(SDActivityManager.instance.lastActivity.getString(R.string.base_pay_out_time))
                    mView?.apply {
                        tips.text = "关闭原因：支付超时"
                        copyDan.visibility = View.GONE
                        cleanTv.text = "删除订单"
                        cleanTv.visibility = View.VISIBLE
                        updateDeliveryTv.visibility = View.GONE
                        payTv.visibility = View.GONE
                        bottomLl.visibility = View.VISIBLE
                    }

                }
            }

            override fun onWork() {
            }
        })
    }

    override fun detachView() {
        // Stops the timer before detaching so it does not keep ticking after the view is gone.
        payCountDown.stopWork()
        super.detachView()
    }

    private fun updateTime(time: String) {
        // Writes to tips through a safe call, so it does nothing once the view is detached.
        mView?.tips?.text = time
    }
}
