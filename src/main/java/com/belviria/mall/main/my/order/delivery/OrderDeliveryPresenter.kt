/*
 * Drives an order confirmation screen where the buyer picks home delivery (tab 0) or store pickup
 * (tab 1), reviews the goods and the amount, and submits the order. initParms must run before
 * init, because init reads order and upgradeGiftFlag to build the goods list and the submit flow.
 * Shared fields tabIndex, addressDate, storeDate and timeModel carry the choices between the click
 * handlers and submit. The default address is fetched on init, while the store list and the
 * arrival times are fetched lazily and cached. A successful submit opens the payment screen, fires
 * update events and finishes the screen.
 */
package com.belviria.mall.main.my.order.delivery

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.welvetra.base.Constant
import com.welvetra.base.event.EventManager
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.dialog.DialogOrderTime
import com.belviria.mall.dialog.DialogTips
import com.belviria.mall.main.my.address.HarvestAddressActivity
import com.belviria.mall.main.my.address.HarvestAddressModel
import com.belviria.mall.main.my.store.StoreActivity
import com.belviria.mall.main.my.store.StoreModel
import com.belviria.mall.main.webview.WebViewActivity
import com.belviria.mall.pay.OrderPayActivity

class OrderDeliveryPresenter : BasePresenterImpl<OrderDeliveryContract.View>(), OrderDeliveryContract.Presenter, DialogOrderTime.DialogBelowListener {

    /**
     * Set only in initParms; its goods list feeds both the adapter and the submit body, and its
     * calculateAmount is shown on screen and passed to the payment screen.
     */
    var order: OrderModel? = null
    /**
     * 0 means delivery to a harvest address and 1 means store pickup; it decides what submit
     * validates, which fields it sends and the distributionMode value.
     */
    var tabIndex = 0
    /**
     * Cached arrival times; an empty list means they have not been fetched yet, so getTime
     * requests them.
     */
    private var timeModel: List<OrderStoryTimeModel.Result> = mutableListOf()
    private var defaultAddressModel: DefaultAddressModel? = null
    private var storeDate: StoreModel.Result? = null
    /**
     * Filled by the default-address response or by setAddressDate; while null, submit on tab 0
     * stops with a toast.
     */
    private var addressDate: HarvestAddressModel.Result? = null
    /**
     * A value of 1 makes submit wait for a confirmation dialog, and the flag is also sent with the
     * order and passed on to payment.
     */
    var upgradeGiftFlag = 0 // 1是升级礼包

    override fun initParms(parms: Bundle) {
        // The bundle must hold "order", because the non-null cast throws when it is absent; a
        // missing upgradeGiftFlag reads as 0 through Bundle.getInt.
        order = parms.getSerializable("order") as OrderModel
        upgradeGiftFlag = parms.getInt("upgradeGiftFlag")
    }

    override fun init() {
        mView?.apply {
            // Each tab's listener captures its own index, so a click on tab i selects tab i.
            for (i in 0 until tabRl.size) {
                tabRl[i].setOnClickListener { updateTabStatus(i) }
            }

            order?.let {

                // The callback reruns calculateAmount whenever the adapter reports a count change,
                // so the amount is redrawn from order.calculateAmount.
                getListView().adapter = OrderDeliveryAdapter(
                        it.orderGoodsVOList,
                        SDActivityManager.getInstance().lastActivity,
                        object : OrderDeliveryAdapter.OnUpdateCountListener {
                            override fun updateCount() {
                                calculateAmount()
                            }
                        },upgradeGiftFlag
                )

                // Counts list entries, not summed quantities: three goods entries show "共3件".
                getCountTv().text = "共" + it.orderGoodsVOList.size + "件"
                calculateAmount()
            }

            // Passing true asks getTime to open the time dialog as soon as times are available.
            getSelectTime().setOnClickListener { getTime(true) }
            // Request codes 10000 and 10001 tell apart which picker is returning a result:
            // addresses on tab 0, stores on tab 1.
            getSelectAddress().setOnClickListener {
                if (tabIndex == 0) {
                    val bundle = Bundle()
                    bundle.putInt("type", 2)
                    startActivity(HarvestAddressActivity::class.java, bundle, null, 10000)
                } else {
                    startActivity(StoreActivity::class.java, null, null, 10001)
                }

            }
            // Repeats the picker logic so tapping the chooser image behaves like tapping the
            // address row.
            choiceAddressImg.setOnClickListener {
                if (tabIndex == 0) {
                    val bundle = Bundle()
                    bundle.putInt("type", 2)
                    startActivity(HarvestAddressActivity::class.java, bundle, null, 10000)
                } else {
                    startActivity(StoreActivity::class.java, null, null, 10001)
                }

            }
            // The selection for the current tab is checked first, then the order; either check
            // failing shows a toast and sends nothing.
            getSubmit().setOnClickListener {
                if (tabIndex == 0) {
                    if (addressDate == null) {
                        showToast("请选择收获地址")
                        return@setOnClickListener
                    }
                } else {
                    if (storeDate == null) {
                        showToast("请选择门店地址")
                        return@setOnClickListener
                    }
                }

                if (order == null) {
                    showToast("订单信息为空")
                    return@setOnClickListener
                }
                // For upgrade-gift orders, submit runs only from the dialog's confirm button.
                if (upgradeGiftFlag==1){
                    DialogTips(
                        "此订单是购买VIP礼包订单，确认提交？",
                        "付款后，此订单不能取消，请知晓",
                        "放弃",
                        "继续付款",
                        Color.parseColor("#FF333333"),
                        Color.parseColor("#FFFF0000")
                    )
                        .setOnListener(object : DialogTips.DialogTipsListener {


                            override fun onClickConfirm(v: View, dialog: DialogTips) {
                                submit()

                            }


                        }).show()
                }else{
                    submit()
                }


            }

            // One shared listener object serves the freight explanation link.
            getYunFeiLl().setOnClickListener(YunFeiClickListener)

        }
        // Runs on every init whatever the tab, so tab 0 can show the default address straight
        // away.
        getDefaultAddress()
    }

    /**
     * Builds a form body whose fields depend on tabIndex, posts it, and on success hands the
     * returned order id and close expiration time to the payment screen.
     */
    fun submit() {
        mView?.let { view ->
            OkHttpManager.getInstance().requestInterface(OkHttpFromBoy {
                //创建订单
                it.setPost("mall-trade/app/order/addOrder")
                if (tabIndex == 0) {
                    addressDate?.let { address ->
                        it.add("receiveAddress", address.areaName + address.detailAddress)
                        it.add("receiveMobile", address.mobile)
                        it.add("receiveName", address.name)
                    }
                } else {
                    // The placeholder text means no time was picked, so an empty string is sent;
                    // the chosen time is read back from the text view that onClickItem fills.
                    it.add("arrivalStoreTime", if(view.getSelectTimeTv().text.toString() == "请选择（可不选）") "" else view.getSelectTimeTv().text.toString())
                    storeDate?.let { store ->
                        it.add("receiveAddress", store.address + store.storeName)
                        it.add("receiveMobile", "")
                        it.add("receiveName", store.storeName)
                    }
                }

                it.add("buyerRemark", view.getRemark().text.toString())
                // Delivery sends 2 and pickup sends 1, while includeFreightFlag is always 0.
                it.add("distributionMode",if(tabIndex == 0) 2 else 1)
                it.add("includeFreightFlag",0)
                it.add("upgradeGiftFlag",upgradeGiftFlag)
                order?.let { orderModel ->
                    it.add("orderGoodsVOList", PlaceOrderModel().place(orderModel.orderGoodsVOList))
                }

            }, object : SDOkHttpResoutCallBack<OrderCommitModel>(true) {
                override fun onSuccess(entity: OrderCommitModel) {
                    // Navigation, the events and finish all happen only while order is still
                    // non-null.
                    order?.let { orderModel ->
                        OrderPayActivity.gotoOrderPayActivity(entity.result.id,orderModel.calculateAmount,entity.result.closeExpirationTime,upgradeGiftFlag)
                        EventManager.eventAddShopCarNum()
                        EventManager.eventUpdateOrder()
                        finish()
                    }
                }
            })
        }

    }

    /**
     * 获取到货时间
     */
    private fun getTime(tag: Boolean) {
        // Only the first call goes to the network; later calls reuse the cached list.
        if (timeModel.isEmpty()) {
            OkHttpManager.getInstance().requestInterface(OkHttpFromBoy {
                it.setPost("mall-trade/app/order/listArrivalTime")
                it.setTypeFormData()
            }, object : SDOkHttpResoutCallBack<OrderStoryTimeModel>() {
                override fun onSuccess(entity: OrderStoryTimeModel) {

                    // The fetched list replaces the cache, and the dialog opens only when the call
                    // came from a click (tag true).
                    timeModel = entity.result
                    if (tag) {
                        DialogOrderTime(timeModel, this@OrderDeliveryPresenter).showBottom()
                    }

                }
            }, tag)

        } else {
            DialogOrderTime(timeModel, this).showBottom()
        }


    }

    /**
     * The chosen string becomes the displayed time, which submit later sends as arrivalStoreTime.
     */
    override fun onClickItem(str: String, dialog: DialogOrderTime) {
        mView?.let {
            it.getSelectTimeTv().text = str
        }
    }

    override fun onDismiss(dialog: DialogOrderTime) {
        super.onDismiss(dialog)
    }

    /**
     * Both amount views get the same text: an amount of 12.5 shows as "¥ 12.5" in each.
     */
    fun calculateAmount() {
        if (order != null) {
            mView?.apply {
                getAmountTv().text = "¥ " + order!!.calculateAmount
                getAmount2Tv().text = "¥ " + order!!.calculateAmount
            }

        }

    }

    private fun getDefaultAddress() {
        OkHttpManager.getInstance().requestInterface(OkHttpFromBoy {
            it.setPost("mall-account/app/receiveAddress/findDefaultAddress")
            it.setTypeFormData()
        }, object : SDOkHttpResoutCallBack<DefaultAddressModel>(true) {
            override fun onSuccess(entity: DefaultAddressModel) {

                addressDate = entity.result
                // The result may be null, and setAddressDate then shows the "select an address"
                // prompt.
                setAddressDate(entity.result)

            }
        })
    }

    /**
     * A non-null address shows the detail block and hides the chooser image; the default badge
     * appears only when defaultFlag is 1.
     */
    override fun setAddressDate(result: HarvestAddressModel.Result?) {
        addressDate=result
        mView?.let { view ->
            if (addressDate != null) {
                view.userDetailLL.visibility = View.VISIBLE
                view.choiceAddressImg.visibility = View.GONE
                view.nameTv.text = result!!.name
                view.phoneTv.text = result.mobile
                view.detailTv.text = result.areaName + result.detailAddress
                if (result.defaultFlag==1){
                    view.defulteTv.visibility = View.VISIBLE
                }else{
                    view.defulteTv.visibility = View.GONE
                }
            } else {
                view.choiceAddressImg.visibility = View.VISIBLE
                view.userDetailLL.visibility = View.GONE
                view.nameTv.text = ""
                view.phoneTv.text = ""
                view.detailTv.text = "请选择收货地址"
                view.defulteTv.visibility = View.GONE
            }
        }
    }

    /**
     * A store shows its name and address with a blank phone, and the default badge stays hidden.
     */
    override fun setStoreDate(result: StoreModel.Result?) {
        this.storeDate = result
        mView?.apply {
            if (storeDate != null) {
                userDetailLL.visibility = View.VISIBLE
                choiceAddressImg.visibility = View.GONE

                nameTv.text = result!!.storeName
                detailTv.text = result.address
                phoneTv.text = ""
                defulteTv.visibility = View.GONE

            }else{
                userDetailLL.visibility = View.GONE
                choiceAddressImg.visibility = View.VISIBLE

                nameTv.text = ""
                phoneTv.text = ""
                detailTv.text = "请选择提货地址"
                defulteTv.visibility = View.GONE
            }
        }

    }

    /**
     * Styles the selected tab at 16sp with its indicator visible, and the others at 15sp with the
     * indicator hidden.
     */
    fun updateTabStatus(index: Int) {
        tabIndex = index
        mView?.apply {
            for (i in 0 until tabRl.size) {
                if (i == tabIndex) {
                    getTabView()[i]?.visibility = View.VISIBLE
                    getTabTv()[i]?.textSize = 16f
                    getTabIv()[i]?.visibility = View.VISIBLE

                } else {
                    getTabView()[i]?.visibility = View.GONE
                    getTabTv()[i]?.textSize = 15f
                    getTabIv()[i]?.visibility = View.INVISIBLE
                    // Any unselected tab triggers a store-list request while no store is known:
                    // with two tabs, picking tab 0 makes index 1 unselected, so the stores load in
                    // the background.
                    if (storeDate == null) {
                        getData()
                    }
                }
            }
            // The header is redrawn from the selection stored for the new tab, so switching back
            // restores the earlier address or store.
            when (tabIndex) {
                0 -> {
                    getSelectTimeLl().visibility = View.GONE
                    setAddressDate(addressDate)
                }
                1 -> {
                    getSelectTimeLl().visibility = View.VISIBLE
                    setStoreDate(storeDate)

                }
            }
        }

    }

    /**
     * Takes the first store as the default choice; an empty list leaves storeDate unchanged.
     */
    private fun getData() {
        OkHttpManager.getInstance().requestInterface(OkHttpFromBoy {
            it.setPost("mall-account/app/storeAddress/listStoreAddress")
            it.setTypeFormData()
        }, object : SDOkHttpResoutCallBack<StoreModel>(true) {

            override fun onSuccess(entity: StoreModel) {
                if (entity.result.isNotEmpty()) {
                    // Kept quietly while the delivery tab is shown, so its header keeps the address.
                    if (tabIndex == 1) setStoreDate(entity.result[0]) else storeDate = entity.result[0]
                }
            }
        })
    }

    //运费说明
    private object YunFeiClickListener : View.OnClickListener {
        /**
         * Opens a web view with the freight explanation URL from Constant and the title "运费说明".
         */
        override fun onClick(v: View?) {
            val bundle = Bundle()
            bundle.putString("url", Constant.getYunFei)
            bundle.putString("title", "运费说明")
            IntentUtil.startActivity(WebViewActivity::class.java, null, null, null, bundle)
        }
    }
}
