/*
 * Drives a profit screen: init wires an eye toggle that hides or shows the cumulative income,
 * binds the adapter to the pull-to-refresh list through PageModel, and then starts two requests.
 * The list request sends page parameters through PageModel and merges the returned records into
 * the shared list. The balance request stores the formatted cumulative income in changeTotal and
 * shows it. The toggle and the balance callback share changeTotal and isShowMoney.
 */
package com.belviria.mall.main.my.profit

import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.NumberUtils
import com.belviria.mall.R
import com.luck.picture.lib.tools.ToastManage

class ProfitListPresenter : BasePresenterImpl<ProfitListContract.View>(),
    ProfitListContract.Presenter {
    var adapter: ProfitListAdapter? = null
    var list = ArrayList<ProfitListModel.Result.Record>()
    private var isShowMoney = true
    /**
     * Keeps the formatted total so the toggle can show it again later; it stays "0.00" until the
     * balance request succeeds.
     */
    private var changeTotal = "0.00"
    var page = PageModel()
    override fun init() {
        getMView()?.run {
            showEyesImg.setOnClickListener {
                isShowMoney = !isShowMoney
                if (isShowMoney) {
                    moneySymbolTV.visibility = View.VISIBLE
                    intMoneyTV.visibility = View.VISIBLE
                    showEyesImg.setImageResource(R.drawable.icon_kejian)
                    setMoneyText(changeTotal)
                } else {
                    moneySymbolTV.visibility = View.GONE
                    intMoneyTV.visibility = View.GONE
                    // When hidden, only the decimal view stays visible, so it carries the mask.
                    decimalMoneyTV.text = "****"
                    showEyesImg.setImageResource(R.drawable.icon_bukejian)
                }
            }
            // The adapter must exist before the next line, which hands it to PageModel.
            adapter = ProfitListAdapter(list, SDActivityManager.getInstance().getLastActivity())
            page.initPullToRefreshListView(listView, adapter)
            listView.emptyView = emptyView
            getProfitList()
            getDistributionAccount()
        }
    }

    private fun getDistributionAccount() {
        val listener: OkHttpFromBoy = OkHttpFromBoy { requestBody ->
            requestBody.setPost("mall-account/app/account/getDistributionAccountBalance")
        }

        //回调
        val callBack: SDOkHttpResoutCallBack<ProfitTotalModel> =
            object : SDOkHttpResoutCallBack<ProfitTotalModel>(true) {
                override fun onSuccess(entity: ProfitTotalModel) {
                    // The value is formatted once here and then reused by every toggle back to the
                    // visible state.
                    changeTotal = NumberUtils.doubleToMoney(entity.result.cumulativeIncome)
                    setMoneyText(changeTotal)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastManage.s(
                        SDActivityManager.getInstance().getLastActivity(),
                        msg
                    )
                }
            }
        //访问
        OkHttpManager.getInstance()
            .requestInterface(listener, callBack)
    }

    private fun getProfitList() {
        getMView()?.run {
            page.request(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.run {
                        setPost("mall-account/app/account/pageListAccountItem")
                        // The list is filtered to items whose type is "1".
                        add("incomeExpenditureType", "1")
                        // The current page and page size are sent under the keys current and size.
                        addPage(page, "current", "size")
                    }
                }

            }, object : SDOkHttpResoutCallBack<ProfitListModel>() {
                override fun onSuccess(entity: ProfitListModel) {
                    // PageModel merges the page's records into the shared list and updates the
                    // adapter.
                    page.updateAdapterByList(list, entity.result.records, adapter)
                }

                override fun onFinish() {
                    // Ends the pull-to-refresh state once the request is finished.
                    page.onRefreshComplete()
                }
            })
        }
    }

    private fun setMoneyText(money: String) {
        // For example, "1234.56" splits into "1234" and "56", which show as "1234." and "56"; a
        // string with no dot leaves both views unchanged.
        val splitStr = money.split(".")
        if (splitStr.size > 1) {
            getMView()?.run {
                intMoneyTV.text = "${splitStr[0]}."
                decimalMoneyTV.text = splitStr[1]
            }
        }
    }
}
