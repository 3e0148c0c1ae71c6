/*
 * Loads a paged list of account change records into a pull-to-refresh list. init builds the
 * adapter over the shared list and hands both to the PageModel, which also drives refresh.
 * positionF stores the income/expenditure type and requests a page whose body carries the paging
 * fields and that type. On success the page model merges the returned records into the list
 * through the adapter. init should run before positionF so the adapter is set when results arrive.
 */
package com.belviria.mall.change.changelist

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.R

class ChangeListPresenter : BasePresenterImpl<ChangeListContract.View>(), ChangeListContract.Presenter {
    /**
     * The adapter is built over this instance, so assigning a new list after init would leave the
     * adapter showing the old one.
     */
    var list = arrayListOf<ChangeListAdapterModel.Result.Record>()
    var adapter: ChangeListAdapter? = null
    var page = PageModel()
    /**
     * Sent as the incomeExpenditureType field; positionF(1) sends "1".
     */
    var position = 0

    override fun init() {
        mView?.apply {
            adapter = ChangeListAdapter(list, SDActivityManager.getInstance().lastActivity)
            page.initPullToRefreshListView(
                getChangeDetailRV(),
                adapter!!,
                bgColor = R.color.bg
            )

            // Shown in place of the list when it has no rows.
            getChangeDetailRV().setEmptyView(getEmptyView())
        }
    }

    override fun refresh() {
        page.refresh()
    }

    override fun positionF(position: Int) {
        this.position = position
        getListData()
    }

    private fun getListData() {
        // Once the view is detached, no request is made.
        if (mView != null) {
            page.request(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-trade/app/cashAccount/pageListAccountItem")
                    requestBody.addPage(page)
                    // The label picks the presenter's field rather than anything on the anonymous
                    // body builder.
                    requestBody.add("incomeExpenditureType", this@ChangeListPresenter.position.toString())
                }
            }, object : SDOkHttpResoutCallBack<ChangeListAdapterModel>() {
                override fun onSuccess(entity: ChangeListAdapterModel) {
                    page.updateAdapterByList(list, entity.result.records, adapter)
                    page.onRefreshComplete()
                }

                // Stops the refresh indicator on failure too, not only after success.
                override fun onFinish() {
                    page.onRefreshComplete()
                }
            })
        }
    }

}
