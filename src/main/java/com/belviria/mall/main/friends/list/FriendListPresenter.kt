/*
 * Loads one paged friend list for fansType 1, 2 or 3 and sorts it by creation time. setFansType
 * stores the type, sends the first request and sets the labels for that type. init builds the
 * adapter over the shared list, hands it to the page helper and wires the sort row. Each
 * successful response merges records into list through page. For types 2 and 3 it also writes the
 * server's total into the footer.
 */
package com.belviria.mall.main.friends.list

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.welvetra.base.Constant
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.IntentUtil
import com.belviria.mall.R
import com.belviria.mall.main.friends.FriendsAdapter
import com.belviria.mall.main.friends.FriendsModel
import com.belviria.mall.main.webview.WebViewActivity

class FriendListPresenter : BasePresenterImpl<FriendListContract.View>(), FriendListContract.Presenter {
    /**
     * Created in init over list, and handed to page so every response updates the same adapter.
     */
    var adapter: FriendsAdapter? = null
    private var page = PageModel()
    /**
     * Backing data for the adapter; page merges each response's records into it.
     */
    var list = ArrayList<FriendsModel.Result.Record>()

    /**
     * Sent as fansType in each request and chooses the labels; footer texts mark 2 as direct and 3
     * as indirect friends.
     */
    private var fansType = 1
    /**
     * Holds only "desc" or "asc", starting at "desc".
     */
    private var orderByCreateTime = "desc"
    private var levelDistance = 1

    override fun setFansType(type: Int) {
        fansType = type
        // The request goes out before the labels are set. Types 2 and 3 show a total of 0 until
        // onSuccess replaces it.
        getFriendList()
        mView?.apply {
            when (fansType) {
                1 -> {
                    addTimeSortLL.visibility = View.GONE
                    bottomInfoTV.text = "潜在好友激活教程，快来看看 >>"
                }
                2 -> {
                    potentialInfoTV.visibility = View.GONE
                    bottomInfoTV.text = "直推好友总数 0"
                }
                else -> {
                    potentialInfoTV.visibility = View.GONE
                    bottomInfoTV.text = "间推好友总数 0"
                }
            }
            // The listener is set for every type but acts only for type 1, where it opens the
            // activation tutorial in a web view.
            bottomInfoTV.setOnClickListener {
                if (fansType==1){
                    val bundle = Bundle()
                    bundle.putString("url", Constant.activeCourse)
                    bundle.putString("title", "激活教程")
                    IntentUtil.startActivity(WebViewActivity::class.java, bundle = bundle)
                }
            }
        }
    }


    override fun init() {

        mView?.apply {
            // The adapter gets the activity manager's last activity, not the fragment, as its
            // context.
            adapter = FriendsAdapter(list, SDActivityManager.getInstance().lastActivity)
            page.initPullToRefreshListView(friendListRV, adapter)
            friendListRV.setEmptyView(emptyViewLL)

            addTimeSortLL.setOnClickListener {
                // Each tap alternates the value, e.g. desc to asc on the first tap and back to
                // desc on the second.
                when (orderByCreateTime) {
                    "desc" -> orderByCreateTime = "asc"
                    "asc" -> orderByCreateTime = "desc"
                }
                updateSelectLl()
                // The order is changed before the refresh, so the next request built by
                // getFriendList sends the new value.
                page.initialRefresh()
            }
        }
    }

    private fun updateSelectLl() {
        mView?.apply {
            // The text color is the same in both branches; only the two arrow images change.
            when (orderByCreateTime) {
                "asc" -> {
                    sortTextTV.setTextColor(Color.parseColor("#FFFFA200"))
                    ascSortImg.setImageResource(R.drawable.icon_xiangshanghuang)
                    descSortImg.setImageResource(R.drawable.icon_xiangxia)
                }
                "desc" -> {
                    sortTextTV.setTextColor(Color.parseColor("#FFFFA200"))
                    ascSortImg.setImageResource(R.drawable.icon_xiangshang)
                    descSortImg.setImageResource(R.drawable.icon_xiangxiahuang)
                }
            }
        }

    }

    private fun getFriendList() {
        page.request(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/relation/pageListFansByType")
                requestBody.add("fansType", fansType)
                // An empty order is sent as "desc", so the field is always present.
                if (orderByCreateTime != "") {
                    requestBody.add("orderByCreateTime", orderByCreateTime)
                } else {
                    requestBody.add("orderByCreateTime", "desc")
                }
                // Page position and size go under the server's keys current and size.
                requestBody.addPage(page, "current", "size")
            }
        }, object : SDOkHttpResoutCallBack<FriendsModel>() {
            override fun onFinish() {
                // Ends the page's refresh state when the call finishes.
                page.onRefreshComplete()
            }

            override fun onSuccess(entity: FriendsModel) {
                // Records go to page as they are, possibly null, together with the shared list and
                // the adapter.
                page.updateAdapterByList(list, entity.result?.records, adapter)
                mView?.apply {
                    // Type 1 gets no update here, so its tutorial text set in setFansType stays.
                    when (fansType) {
                        2 -> {
                            potentialInfoTV.visibility = View.GONE
                            bottomInfoTV.text = "直推好友总数 ${entity.result.total}"
                        }
                        3 -> {
                            potentialInfoTV.visibility = View.GONE
                            bottomInfoTV.text = "间推好友总数 ${entity.result.total}"
                        }
                    }

                }
            }
        })
    }

}
