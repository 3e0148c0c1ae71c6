/*
 * Loads a paged list of after-sale orders into the view's pull-to-refresh list. `init` builds the
 * adapter over the shared `list` and hands the view's list and that adapter to `page`, then
 * requests the first page. `getData` posts the page parameters and the view's type to the
 * after-sales endpoint. It merges the returned records into `list` through `page` and ends the
 * refresh in `onFinish`.
 */
package com.belviria.mall.main.my.after.list

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.my.order.OrderItemModel

class AfterSaleListPresenter : BasePresenterImpl<AfterSaleListContract.View>(), AfterSaleListContract.Presenter {

    /**
     * Holds the paging state; the same instance writes page parameters into each request and
     * merges each response.
     */
    private var page = PageModel()

    /**
     * Backing list shared by the adapter and `updateAdapterByList`, so results appear without
     * replacing the list.
     */
    var list: ArrayList<OrderItemModel> = arrayListOf()

    var adapter: AfterSaleListAdapter? = null

    override fun init() {
        mView?.apply {
            // The adapter must exist before `initPullToRefreshListView`, which receives it.
            adapter = AfterSaleListAdapter(list, SDActivityManager.getInstance().lastActivity)
            page.initPullToRefreshListView(getListView(), adapter)
            getData()
        }
    }

    private fun getData() {
        mView?.apply {
            page.request(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-trade/app/order/pageListAfterSales")
                    requestBody.addPage(page)
                    // The view's `getType` picks which return state the server filters by.
                    requestBody.add("returnState", getType())

                }
            }, object : SDOkHttpResoutCallBack<AfterSaleListModel>() {
                override fun onSuccess(entity: AfterSaleListModel) {
                    // Only `result.records` is merged; paging fields are not read here.
                    page.updateAdapterByList(list, entity.result.records, adapter)
                }

                override fun onFinish() {
                    page.onRefreshComplete()
                }
            })
        }
    }
}
