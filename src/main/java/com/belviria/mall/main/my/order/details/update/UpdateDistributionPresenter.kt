/*
 * Lets a user change how an order is delivered, switching between home delivery (tab 0) and store
 * pickup (tab 1), then posts the new receiver info to the server. initParms must run before init,
 * which fills the header from the order's original phone, name and address and opens the tab that
 * matches the original distributionMode. updateTabStatus is the hub: it builds both list adapters
 * once, redraws the header from the tab's current choice or from the original values, and reloads
 * that tab's list from the server. Deleting an address, setting a default and onResume all
 * re-enter it with the skip check off. save reads the active adapter's choice and sends it through
 * requestUpdate.
 */
package com.belviria.mall.main.my.order.details.update

import android.os.Bundle
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.dialog.DialogOrderTime
import com.belviria.mall.main.my.address.HarvestAddressAdapter
import com.belviria.mall.main.my.address.HarvestAddressModel
import com.belviria.mall.main.my.address.add.AddAddressActivity
import com.belviria.mall.main.my.order.delivery.OrderStoryTimeModel
import com.belviria.mall.main.my.store.StoreModel
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.util.UserUtil
import com.sunday.eventbus.SDEventManager

/**
 * Also acts as the DialogOrderTime listener, so a picked pickup time arrives in onClickItem.
 */
class UpdateDistributionPresenter : BasePresenterImpl<UpdateDistributionContract.View>(), UpdateDistributionContract.Presenter, DialogOrderTime.DialogBelowListener {

    // <editor-fold defaultstate="collapsed" desc="变量">
    private var adapter1: UpdateDistributionTab1Adapter? = null
    private var adapter2: UpdateDistributionTab2Adapter? = null
    //订单默认配送方式
    private var distributionMode: Int = 0
    //选择到店时间
    private var timeModel: List<OrderStoryTimeModel.Result> = mutableListOf()
    /**
     * The original receiver values from the bundle, shown again whenever the tab that matches the
     * original mode has no chosen row.
     */
    private var phone = ""
    private var name = ""
    private var address = ""
    //订单id
    private var id = ""
    // 0宅配 1到店
    private var currentTab = -1
    // </editor-fold>

    override fun initParms(parms: Bundle) {
        // Missing keys fall back to "" or 0, so later reads never see null.
        id = parms.getString("id", "")
        phone = parms.getString("phone", "")
        name = parms.getString("name", "")
        address = parms.getString("address", "")
        distributionMode = parms.getInt("distributionMode", 0)
    }

    /**
     * Only the home-delivery tab reloads on resume. The skip check is off so the list refetches
     * even though the tab did not change, for example after returning from adding an address.
     */
    override fun onResume() {
        //刷新宅配列表
        if (currentTab == 0) {
            updateTabStatus(0,false)
        }
    }

    override fun init() {
        mView?.run {
            //添加宅配地址
            startActivity(AddAddressActivity::class.java, view = add)
            // Each header's index doubles as the tab code, so header 0 opens home delivery and
            // header 1 opens store pickup.
            for (i in 0 until tabRl.size) {
                tabRl[i].setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        updateTabStatus(i)
                    }
                })
            }
            //初始化为原来选择的方式
            phoneTv.text = phone
            nameTv.text = name
            detailTv.text = address
            //切换tab
            if (distributionMode == 2) {
                // currentTab starts at -1, so this first call never hits the early return in
                // updateTabStatus.
                updateTabStatus(0)
            } else {
                updateTabStatus(1)
            }

            //选择具体时间
            getSelectTime().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Passing true makes the slot list open in a dialog once it is loaded.
                    getTime(true)
                }
            })
        }
    }

    /**
     * 提交
     * 到店：没有手机号
     */
    override fun save() {
        // Only the visible tab's choice is sent; a row chosen earlier on the other tab is ignored.
        mView?.run {
            if (currentTab == 0) {
                adapter1?.run {
                    if (choiceData == null) {
                        showToast("请选择一个地址")
                    } else {
                        // The row last tapped, which the header shows, kept across list reloads.
                        val selectedItem = choiceData
                        if (selectedItem != null) {
                            // Sends the detail address without areaName, although the header shows
                            // both joined together.
                            requestUpdate(selectedItem.mobile, selectedItem.name, selectedItem.detailAddress)
                        }
                    }
                }
            } else {
                adapter2?.run {
                    if (choiceData == null) {
                        showToast("请选择一个地址")
                    } else {
                        val selectedItem = choiceData
                        if (selectedItem != null) {
                            // Pickup sends an empty mobile and uses the store name as the receiver
                            // name.
                            requestUpdate("", selectedItem.storeName, selectedItem.address)
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改订单收货信息
     */
    private fun requestUpdate(receiveMobile: String, receiveName: String, receiveAddress: String) {
        mView?.run {
            OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-trade/app/order/updateOrderReceiveInfo")
                    // The placeholder text is mapped to an empty value, so an untouched time
                    // picker sends "" as the arrival time.
                    requestBody.add("arrivalStoreTime",if(getSelectTimeTv().text.toString()=="请选择（可不选）") "" else getSelectTimeTv().text.toString())//到店自提时间，未选择时传空
                    // Tab 0 sends 2 and tab 1 sends 1, the same mapping init reads backwards to
                    // choose the starting tab.
                    requestBody.add("distributionMode",if(currentTab==0) 2   else 1)//配送方式：1-到店自提，2-宅配
                    requestBody.add("id",id)//订单id
                    requestBody.add("receiveAddress",receiveAddress)//详细收货地址
                    requestBody.add("receiveMobile",receiveMobile)//收货手机号
                    requestBody.add("receiveName",receiveName)//收货人
                }
            }, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                override fun onSuccess(entity: BaseEntity) {
                    // On success the screen closes and an ORDER event is posted, so listeners for
                    // that tag can refresh.
                    finish()
                    //刷新订单
                    SDEventManager.post(EnumEventTag.ORDER.ordinal)
                }
            })
        }
    }

    /**
     * 0:宅配
     * 1:到店
     */
    private fun updateTabStatus(index: Int,isUnMust:Boolean = true) {
        // Re-tapping the active tab does nothing, and callers that must reload pass false.
        // Example: on tab 1, updateTabStatus(1) returns at once, while updateTabStatus(1,false)
        // redraws the header and refetches the list.
        if (currentTab == index && isUnMust) {
            return
        }
        currentTab = index
        mView?.run {
            // Resets the header to its filled layout before the branches below may collapse it to
            // the prompt.
            phoneTv.visibility = View.VISIBLE
            detailTv.visibility = View.VISIBLE
            //地址和地址图标
            addressIconImg.visibility = View.GONE
            //详细地址模块
            detailAddressLL.visibility = View.VISIBLE
            // The adapters are built once and reused, so a row chosen on one tab is still there
            // after switching away and back.
            if (adapter1 == null) {
                adapter1 = UpdateDistributionTab1Adapter(mutableListOf(), SDActivityManager.instance.lastActivity, object : HarvestAddressAdapter.OnAddressSetDefaultListener {
                    //设置默认地址
                    override fun onSetDefault(model: HarvestAddressModel.Result) {
                        setDefault(model)
                    }

                    //删除
                    override fun onDelete(model: HarvestAddressModel.Result) {
                        delete(model)
                    }

                    override fun onSelect(model: HarvestAddressModel.Result) {
                    }

                }, object : UpdateDistributionTab1Adapter.ClickListener {
                    // A tapped address fills the header's name and detail; the phone text is not
                    // updated here, only made visible.
                    override fun onClick(data: HarvestAddressModel.Result) {
                        phoneTv.visibility = View.VISIBLE
                        detailTv.visibility = View.VISIBLE
                        //地址和地址图标
                        addressIconImg.visibility = View.GONE
                        //详细地址模块
                        detailAddressLL.visibility = View.VISIBLE
                        nameTv.text = data.name
                        // areaName and detailAddress are joined with no separator.
                        detailTv.text = data.areaName + data.detailAddress
                    }
                })
            }
            if (adapter2 == null) {
                adapter2 = UpdateDistributionTab2Adapter(mutableListOf(), SDActivityManager.instance.lastActivity, object : UpdateDistributionTab2Adapter.ShopClickListener {
                    // A tapped store hides the phone line, since pickup sends no phone.
                    override fun onShopClick(data: StoreModel.Result) {
                        phoneTv.visibility = View.GONE
                        detailTv.visibility = View.VISIBLE
                        //地址和地址图标
                        addressIconImg.visibility = View.GONE
                        //详细地址模块
                        detailAddressLL.visibility = View.VISIBLE
                        nameTv.text = data.storeName
                        detailTv.text = data.address
                    }
                })
                // This adapter is replaced further down, where each tab sets its own adapter on
                // the list.
                listView.adapter = adapter2
            }
            //宅配
            if (currentTab == 0) {
                add.visibility = View.VISIBLE

                // With no row picked, the header restores the original order info only if the
                // order was originally home delivery; otherwise it collapses to a prompt.
                if (adapter1?.choiceData == null) {
                    //原来选择的是宅配
                    if (distributionMode == 2) {
                        phoneTv.text = phone
                        nameTv.text = name
                        detailTv.text = address
                    }else {
                        phoneTv.visibility = View.GONE
                        nameTv.text = "请选择收货地址"
                        detailTv.visibility = View.GONE
                        //地址和地址图标
                        addressIconImg.visibility = View.VISIBLE
                        //详细地址模块
                        detailAddressLL.visibility = View.GONE
                    }
                }else {
                    // choiceData was just checked to be non-null, so the header mirrors the picked
                    // address, joined the same way as in the row click.
                    phoneTv.text = adapter1!!.choiceData!!.mobile
                    nameTv.text = adapter1!!.choiceData!!.name
                    detailTv.text = adapter1!!.choiceData!!.areaName + adapter1!!.choiceData!!.detailAddress
                }
            } else {
                add.visibility = View.GONE
                if (adapter2?.choiceData == null) {
                    phoneTv.visibility = View.GONE
                    //原来选择的是到店
                    if (distributionMode == 1) {
                        phoneTv.text = phone
                        nameTv.text = name
                        detailTv.text = address
                    }else {
                        phoneTv.visibility = View.GONE
                        nameTv.text = "请选择店铺地址"
                        detailTv.visibility = View.GONE
                        //地址和地址图标
                        addressIconImg.visibility = View.VISIBLE
                        //详细地址模块
                        detailAddressLL.visibility = View.GONE
                    }
                }else {
                    nameTv.text = adapter2!!.choiceData!!.storeName
                    detailTv.text = adapter2!!.choiceData!!.address
                }
            }

            //tab状态切换
            for (i in 0 until tabRl.size) {
                if (i == currentTab) {
                    getTabView()[i].setVisibility(View.VISIBLE)
                    getTabTv()[i].setTextSize(16f)
                    getTabIv()[i].setVisibility(View.VISIBLE)
                } else {
                    getTabView()[i].setVisibility(View.GONE)
                    getTabTv()[i].setTextSize(15f)
                    getTabIv()[i].setVisibility(View.INVISIBLE)
                }
            }
            // The time picker row is hidden on both tabs.
            if (currentTab == 1) {
                //隐藏选择时间
                getSelectTimeLl().visibility = View.GONE
                listView.adapter = adapter2
                //请求到店列表
                OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-account/app/storeAddress/listStoreAddress")
                        requestBody.setTypeFormData()
                    }
                }, object : SDOkHttpResoutCallBack<StoreModel>(true) {
                    override fun onSuccess(entity: StoreModel) {
                        // Each fetch replaces the whole list; adapter2 was created above, before
                        // this request is made.
                        adapter2!!.setData(entity.result)
                        adapter2!!.notifyDataSetChanged()
                    }
                })
            } else {
                listView.adapter = adapter1
                //隐藏选择时间
                getSelectTimeLl().visibility = View.GONE
                //请求宅配列表
                OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-account/app/receiveAddress/listAddressByMemberId")
                        requestBody.add("memberId", UserUtil.getId())
                        requestBody.setTypeFormData()
                    }
                }, object : SDOkHttpResoutCallBack<HarvestAddressModel>(true) {
                    override fun onSuccess(entity: HarvestAddressModel) {
                        // Each fetch replaces the whole address list, so deletions and default
                        // changes show after a reload.
                        adapter1!!.setData(entity.result)
                        adapter1!!.notifyDataSetChanged()
                    }
                })
            }
        }
    }


    /**
     * 删除地址
     */
    private fun delete(model: HarvestAddressModel.Result) {
        // After a successful delete, the server message is shown and the current tab reloads with
        // the skip check off.
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/receiveAddress/delReceiveAddress")
                requestBody.add("memberId", UserUtil.getId())
                requestBody.add("id", model.id)
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
            override fun onSuccess(entity: BaseEntity) {
                showToast(entity.logMessage)
                updateTabStatus(currentTab,false)
            }
        })
    }

    /**
     * 设置默认地址
     */
    private fun setDefault(model: HarvestAddressModel.Result) {
        // After the default changes, the server message is shown and the current tab reloads, so
        // the list reflects the new default.
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/receiveAddress/updateDefaultAddressById")
                requestBody.add("memberId", UserUtil.getId())
                requestBody.add("id", model.id)
                requestBody.setTypeFormData()
            }
        }, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
            override fun onSuccess(entity: BaseEntity) {
                showToast(entity.logMessage)
                updateTabStatus(currentTab,false)
            }
        })
    }

    /**
     * 获取时间列表
     */
    private fun getTime(isDialog: Boolean) {

        // The slots are requested until a non-empty result arrives. After that, each tap reuses
        // the cache and opens the dialog at once.
        if (timeModel.isEmpty()) {
            OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-trade/app/order/listArrivalTime")
                    requestBody.setTypeFormData()
                }
            }, object : SDOkHttpResoutCallBack<OrderStoryTimeModel>() {

                override fun onSuccess(entity: OrderStoryTimeModel) {
                    // The result is stored even when isDialog is false, so a silent load still
                    // fills the cache.
                    timeModel = entity.result
                    if (isDialog) {
                        DialogOrderTime(timeModel, this@UpdateDistributionPresenter).showBottom()
                    }
                }
            }, isDialog)
        } else {
            DialogOrderTime(timeModel, this).showBottom()
        }
    }

    /**
     * The picked string goes into the time label, which requestUpdate reads as arrivalStoreTime
     * when saving.
     */
    override fun onClickItem(str: String, dialog: DialogOrderTime) {
        mView?.run { getSelectTimeTv().text = str }
    }
}
