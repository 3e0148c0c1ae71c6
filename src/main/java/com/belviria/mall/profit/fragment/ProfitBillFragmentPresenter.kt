/*
 * Loads pages of bill rows for one tab and shows them in a pull-to-refresh list with a total
 * amount header. init wraps the shared list in an adapter bound to the view's list. positionF
 * stores the tab and sends the request. The response refreshes the total text and hands the new
 * rows to the page model with that same list and adapter.
 */
package com.belviria.mall.profit.fragment

import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.NumberUtils
import com.belviria.mall.util.MoneySplitUtils

class ProfitBillFragmentPresenter : BasePresenterImpl<ProfitBillFragmentContract.View>(), ProfitBillFragmentContract.Presenter {
    var list = ArrayList<ProfitBillFragmentModel.Result.BillItemVO>()
    var adapter: ProfitBillFragmentAdapter? = null
    var page = PageModel()
    /**
     * The tab index, sent as billState.
     */
    var position = 0

    override fun positionF(position: Int) {
        this@ProfitBillFragmentPresenter.position = position
        // Tab 2 hides the total header and its divider line, but its rows are still requested.
        if (position == 2) {
            getMView()?.profitTopLL?.visibility = View.GONE
            getMView()?.topLineTV?.visibility = View.GONE
        }
        getProfitList()
    }

    override fun init() {
        getMView()?.run {
            // The adapter holds the same list that updateAdapterByList later receives.
            adapter = ProfitBillFragmentAdapter(list, SDActivityManager.getInstance().lastActivity)
            page.initPullToRefreshListView(listView, adapter)
        }
    }

    private fun getProfitList() {
        getMView()?.run {
            page.request(object : OkHttpFromBoy {
                override fun addBody(entity: OkHttpBodyEntity) {
                    entity.setPost("mall-account/app/bill/pageListBill")
                    // billType is fixed at 1, and the page model fills the current and size
                    // fields.
                    entity.add("billState", position)
                    entity.add("billType", 1)
                    entity.addPage(page, "current", "size")
                }
            }, object : SDOkHttpResoutCallBack<ProfitBillFragmentModel>() {
                override fun onSuccess(entity: ProfitBillFragmentModel) {
                    // A JSON parser can leave result null despite its non-null type, so an empty
                    // Result keeps the reads below from throwing.
                    if (entity.result == null) {
                        entity.result = ProfitBillFragmentModel.Result()
                    }
                    // Formats the total as money and splits it across the integer and decimal text
                    // views.
                    MoneySplitUtils.setMoneyText(
                        NumberUtils.doubleToMoney(entity.result.totalAmount),
                        profitIntTV,
                        profitDecimalTV
                    )
                    page.updateAdapterByList(list, entity.result.billItemVOList, adapter)
                }


                override fun onFinish() {
                    // Ends the pull-to-refresh state once the request is done.
                    page.onRefreshComplete()
                }
            })
        }
    }



}
