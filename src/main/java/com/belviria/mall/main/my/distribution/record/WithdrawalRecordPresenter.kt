/*
 * Loads the withdrawal records page by page and shows them in the view's recycler list. initParms
 * must run before init, so that accountType is set before the first request body is built. init
 * then builds the adapter over the shared list, hooks up paging and the empty view, and sends the
 * first request. Each request posts accountType along with the page's current and size values.
 */
package com.belviria.mall.main.my.distribution.record

import android.os.Bundle
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl

class WithdrawalRecordPresenter : BasePresenterImpl<WithdrawalRecordContract.View>(),
    WithdrawalRecordContract.Presenter {

    var adapter: WithdrawalRecordAdapter?=null

    /**
     * The adapter reads this same list, so the page model's changes to it are what the screen
     * shows.
     */
    var list = ArrayList<WithdrawalRecordModel.Result.Record>()

    var page = PageModel()

    private var accountType:Int = 0

    override fun initParms(parms: Bundle) {
        // getInt returns 0 when the key is absent, so the default value stays.
        accountType = parms.getInt("accountType")
    }

    override fun init() {
        mView?.run {

            adapter=WithdrawalRecordAdapter(list,SDActivityManager.getInstance().lastActivity)
            page.initPullToRefreshListView(getWithdrawalListRV(),adapter as BaseRecyclerAdapter<*>)

            getWithdrawalListRV().setEmptyView(getEmptyView())

            postWithdrawalList()
        }
    }

    private fun postWithdrawalList(){
        mView?.run {
            page.request(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.run {
                        setPost("mall-account/app/withdrawal/pageListWithdrawal")
                        add("accountType", accountType)
                        addPage(page, "current", "size")
                    }
                }
            }, object : SDOkHttpResoutCallBack<WithdrawalRecordModel>() {
                override fun onSuccess(entity: WithdrawalRecordModel) {

                    // The page model merges this page's records into the shared list, and the
                    // adapter is passed in so it can be refreshed.
                    page.updateAdapterByList(list,entity.result.records,adapter)
                }

                override fun onFinish() {
                    page.onRefreshComplete()
                }
            })
        }
    }
}
