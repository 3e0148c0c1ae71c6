/*
 * Runs a friend search by nickname when the keyboard's search action fires, and shows the matches
 * in a paged list. init builds the adapter over the shared list, binds it to the page model and
 * registers the listeners. A search then requests a page from the server and feeds the result
 * records back through the page model into that list.
 */
package com.belviria.mall.main.friends.search

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.main.friends.FriendsAdapter
import com.belviria.mall.main.friends.FriendsModel

class SearchFriendPresenter : BasePresenterImpl<SearchFriendContract.View>(),SearchFriendContract.Presenter{
    /**
     * Returns false, so the editor action is not marked consumed.
     */
    private val searchListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {    //判断是否是“SEARCH”键
            val view = mView
            if(view != null){
                // Only an empty string is rejected; whitespace-only text still triggers a search.
                if (view.et.text.toString().isEmpty()) {
                    showToast("请输入好友昵称")
                    SDViewUtil.hideInputMethod(view.et)
                } else {
                    // Refresh runs before the adapter text and the request are set.
                    page.refresh()
                    adapter?.searchText = view.et.text.toString()
                    getFriendList(view.et.text.toString())
                    // 收起键盘

                    SDViewUtil.hideInputMethod(view.et)
                    view.et.clearFocus()
                }
            }

        }
        false
    }
    var adapter: FriendsAdapter? = null
    private var page = PageModel()
    /**
     * Passed to the adapter and to each page update, so both work on the same records.
     */
    var list = ArrayList<FriendsModel.Result.Record>()
    /**
     * Must run before any search: the listener is registered here and adapter stays null until
     * then; with no view attached, nothing is wired.
     */
    override fun init() {
        val view = mView
        if (view != null) {
            adapter = FriendsAdapter(list, SDActivityManager.getInstance().lastActivity)
            page.initPullToRefreshListView(view.listView,adapter,null,null,
                null,0,false,false,false,0f,0,0,0,0)
            view.et.setOnEditorActionListener(searchListener)
            view.backImg.setOnClickListener {
                finish()
            }
            view.cancelTV.setOnClickListener {
                finish()
            }
        }

    }
    private fun getFriendList(nickName: String) {
        page.request(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                // POST with fansType -1 and results ordered by creation time, newest first.
                requestBody.setPost("mall-account/app/relation/pageListFans")
                requestBody.add("fansType", -1)
                requestBody.add("nickname", nickName)
                requestBody.add("orderByCreateTime","desc")
            }
        },object : SDOkHttpResoutCallBack<FriendsSearchModel>(){
            override fun onSuccess(entity: FriendsSearchModel) {
                page.updateAdapterByList(list,entity.result,adapter)
            }

            // Ends the list's refresh state once the request finishes.
            override fun onFinish() {
                page.onRefreshComplete()
            }
        })
    }
}
