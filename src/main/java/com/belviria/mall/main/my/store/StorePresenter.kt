/*
 * Runs the store picker: init builds the adapter over the shared list, links the top image and
 * pull-to-refresh list, then calls getData. A tapped store is put in the view's Intent under
 * "model", returned with result code 10001, and the screen finishes. Each response goes through
 * page into list and the adapter, and onFinish ends the refresh.
 */
package com.belviria.mall.main.my.store

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.view.RecyclerListView
import com.belviria.mall.R

class StorePresenter : BasePresenterImpl<StoreContract.View>(), StoreContract.Presenter {
    var adapter: StoreAdapter? = null
    var list: ArrayList<StoreModel.Result> = ArrayList()
    var page: PageModel = PageModel()
    override fun init() {
        // A local copy lets the null check smart-cast the property.
        val mView = mView
        if (mView != null) {
            adapter = StoreAdapter(list, SDActivityManager.getInstance().lastActivity)
            mView.listView.setImage(mView.topBgImg)
            adapter?.setListenerItemClick { position, item, holder ->
                mView.intents.putExtra("model", item)
                SDActivityManager.getInstance().lastActivity.setResult(10001, mView.intents)
                finish()
            }
            // The cast needs listView to be a RecyclerListView, or it throws ClassCastException.
            page.initPullToRefreshListView(mView.listView as RecyclerListView, adapter, bgColor = R.color.bg)

        }
        // Outside the null check, so the request starts even with no view.
        getData()
    }

    private fun getData() {
        page.request(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                // Posted as form data with no extra fields here.
                requestBody.setPost("mall-account/app/storeAddress/listStoreAddress")
                requestBody.setTypeFormData()
            }
        }, object: SDOkHttpResoutCallBack<StoreModel>() {
            override fun onSuccess(entity: StoreModel) {
                page.updateAdapterByList(list, entity.result, adapter)
            }

            override fun onFinish() {
                page.onRefreshComplete()
            }
        })
    }
}
