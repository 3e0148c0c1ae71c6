/*
 * Drives the saved-address screen: each resume posts the member id to the address-list endpoint
 * and passes the returned rows to page, which updates the shared listData and the adapter. Adapter
 * callbacks route set-default and delete to form-data posts, and each of these fetches the whole
 * list again on success. When the screen is opened with type 2, tapping a row sends that address
 * back to the caller and closes the screen. init has to run before the first fetch, because the
 * adapter it builds is the one that fetched rows are handed to.
 */
package com.belviria.mall.main.my.address

import android.os.Bundle
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.my.address.add.AddAddressActivity
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.util.UserUtil
import java.util.ArrayList

class HarvestAddressPresenter : BasePresenterImpl<HarvestAddressContract.View>(),
    HarvestAddressContract.Presenter {

    var adapter: HarvestAddressAdapter? = null
     /**
      * Only the value 2 changes behaviour: it turns a row tap into picking that address.
      */
     var type = 1
    /**
     * Result code set on the activity when an address is picked, so the caller can tell this
     * result apart.
     */
    var RESULTCODE = 10001

    var page = PageModel()
    var listData: ArrayList<HarvestAddressModel.Result> = ArrayList()

    override fun initParms(parms: Bundle) {
        // Bundle.getInt gives 0 when the key is absent, and that replaces the default of 1.
        type = parms.getInt("type")
    }

    override fun init() {
        getMView()?.run {
            startActivity(AddAddressActivity::class.java, null, getAdd())
            listView.setImage(getTopBgImg())
            adapter = HarvestAddressAdapter(
                listData,
                SDActivityManager.getInstance().lastActivity,
                object : HarvestAddressAdapter.OnAddressSetDefaultListener {
                    override fun onSetDefault(model: HarvestAddressModel.Result) {
                        setDefault(model)
                    }

                    override fun onDelete(model: HarvestAddressModel.Result) {
                        delete(model)
                    }

                    override fun onSelect(model: HarvestAddressModel.Result) {
                        // With any other type, a tap does nothing here.
                        if (type == 2) {
                            // The picked Result goes in the "model" extra, which works because it
                            // is Serializable.
                            getIntents().putExtra("model", model)
                            SDActivityManager.getInstance().lastActivity.setResult(
                                RESULTCODE,
                                getIntents()
                            )
                            finish()
                        }
                    }

                })
            page.initPullToRefreshListView(listView, adapter)
            // Load-more and pull-refresh are both disabled, so the list changes only through
            // getData.
            listView.setLoadMoreEnabled(false)
            listView.setPullRefreshEnabled(false)
        }
    }


    /**
     * Fetching on every resume also shows addresses added on the add screen once the user comes
     * back.
     */
    override fun onResume() {
        getData()
    }


    private fun getData() {
        getMView()?.run {
            page.request(
                object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-account/app/receiveAddress/listAddressByMemberId")
                        requestBody.add("memberId", UserUtil.getId())
                        requestBody.setTypeFormData()
                    }
                },
                object : SDOkHttpResoutCallBack<HarvestAddressModel>() {
                    override fun onSuccess(entity: HarvestAddressModel) {
                        // An empty result shows the no-address layout, and one or more rows hides
                        // it.
                        if (entity.result.size > 0) {
                            getNoAddressLl().visibility = View.GONE
                        } else {
                            getNoAddressLl().visibility = View.VISIBLE
                        }
                        // listData is the same list the adapter was built on, so page updates it
                        // in place along with the adapter.
                        page.updateAdapterByList(listData, entity.result, adapter)
                    }

                    override fun onFinish() {
                        // Runs whether or not the request succeeded, so the refresh state is
                        // cleared either way.
                        page.onRefreshComplete()
                    }
                })
        }
    }

    /**
     * The member id and address id are sent, and on success the list is reloaded rather than the
     * row being removed locally.
     */
    fun delete(model: HarvestAddressModel.Result) {
        OkHttpManager.getInstance().requestInterface(
            object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-account/app/receiveAddress/delReceiveAddress")
                    requestBody.add("memberId", UserUtil.getId())
                    requestBody.add("id", model.id)
                    requestBody.setTypeFormData()
                }
            },
            object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                override fun onSuccess(entity: BaseEntity) {
                    showToast(entity.logMessage)
                    getData()
                }
            })
    }

    /**
     * Reloading after success also shows the old default row losing its flag, which no single-row
     * update would cover.
     */
    fun setDefault(model: HarvestAddressModel.Result) {
        OkHttpManager.getInstance().requestInterface(
            object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-account/app/receiveAddress/updateDefaultAddressById")
                    requestBody.add("memberId", UserUtil.getId())
                    requestBody.add("id", model.id)
                    requestBody.setTypeFormData()
                }
            },
            object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                override fun onSuccess(entity: BaseEntity) {
                    showToast(entity.logMessage)
                    // Pull-to-refresh is off for this list, so it is fetched again directly.
                    getData()
                }
            })
    }
}
