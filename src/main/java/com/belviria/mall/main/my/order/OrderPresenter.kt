/*
 * Drives the order list screen. It reads the starting tab and state filter from the launch bundle,
 * wires the tab bar and search box, and builds an OrderListAdapter over the shared listModel. Both
 * the list and the adapter go to a PageModel that handles paging and pull-to-refresh. Each filter
 * or keyword change resets paging and fetches again through getOrderDate, which posts the filter,
 * keywords and page data and merges the returned records into listModel. initParms must run before
 * init, so that tab and state are set before the tab bar, adapter and first request read them.
 */
package com.belviria.mall.main.my.order

import android.os.Bundle
import android.text.Editable
import android.widget.TextView
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.view.CategorySelectView
import com.belviria.mall.view.SearchView

class OrderPresenter :BasePresenterImpl<OrderContract.View>(),OrderContract.Presenter {
    private var adapter: OrderListAdapter?=null
    var tab = 0

    var listModel = ArrayList<OrderListModel.Result.Record>()
    var page = PageModel()

    /**
     * A null position is ignored; any other value removes that row from the adapter.
     */
    override fun deletePosition(position: Int?) {
        if (position!=null){
            adapter?.remove(position)
        }
    }

    override fun initParms(parms: Bundle) {
        tab=parms.getInt("tab")
        state=parms.getInt("state")
    }

    override fun onResume() {
        page.refresh()
    }

    override fun init() {
        mView?.let{
            finish(it.getBackIv())
            it.selectView.start(tab)
            it.selectView.setOnTabClickListener(object: CategorySelectView.OnTabClickListener {
                override fun onClick(index: Int, tabTvs: ArrayList<TextView>, click: Boolean) {
                    // Tab index maps to state code shifted down by one, e.g. index 3 gives state
                    // 2. Index 0 gives -1, the value the adapter treats as the all-orders tab. An
                    // unlisted index leaves state unchanged.
                    when(index){
                        0->state=-1
                        1->state=0
                        2->state=1
                        3->state=2
                        4->state=3
                    }
                    // Keeping the adapter's currentTab equal to the filter decides whether a row
                    // that changes state is removed or rebound.
                    adapter!!.currentTab=state
                    page.refresh()
                }
           })

            it.getSearchView().setOnSearchViewListener(object: SearchView.OnSearchViewListener {
                override fun onEtChangedTime(s: Editable) {
                    keywords=s.toString()
                    page.initialRefresh()
                }
            })

            // The adapter must exist before initPullToRefreshListView, which takes it as non-null.
            adapter= OrderListAdapter(listModel, SDActivityManager.getInstance().lastActivity)
            adapter?.currentTab=state
            page.initPullToRefreshListView(it.selectView.listView, adapter!!)

            getOrderDate()
        }

    }

    var keywords: String=""
    private fun getOrderDate() {
        mView?.let {
            page.request(object :
                OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-trade/app/order/pageListOrder")
                    requestBody.add("orderState", state)
                    // An empty keyword is left out of the request rather than sent as an empty
                    // value.
                    if (keywords!=""){
                        requestBody.add("keywords", keywords)
                    }
                    requestBody.addPage(page)
                }
            }, object : SDOkHttpResoutCallBack<OrderListModel>() {
                override fun onSuccess(entity: OrderListModel) {
                    page.updateAdapterByList(listModel, entity.result.records, adapter)
                }
                // Stopping the refresh indicator here, rather than in onSuccess, keeps it from
                // depending on a successful response.
                override fun onFinish() {
                    page.onRefreshComplete()

                }
            })
        }
    }

    /**
     * Defaults to -1, matching tab index 0. initParms overwrites it, with 0 when the bundle has no
     * state key.
     */
    var state = -1
}
