/*
 * Shows the member's messages one page at a time. init binds the adapter, attaches ChatActivity to
 * the chat row and loads the first page. getMsg either empties the list for a logged-out member or
 * restarts paging and requests. readAllMsg updates only the rows already loaded.
 */
package com.belviria.mall.main.message

import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.entity.PageModel
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.util.UserUtil

/**
 * The member's messages, newest first, a page at a time; the chat row opens customer service.
 */
class MessageListPresenter : BasePresenterImpl<MessageListContract.View>(), MessageListContract.Presenter {
    /**
     * Shared with the adapter, which draws whatever this list holds.
     */
    private val list = ArrayList<MessageListModel.Result.Record>()
    private var adapter: MessageListAdapter? = null
    private val page = PageModel()

    override fun init() {
        mView?.apply {
            adapter = MessageListAdapter(list, SDActivityManager.getInstance().lastActivity)
            page.initPullToRefreshListView(listView, adapter)
            startActivity(ChatActivity::class.java, view = chatLl)
        }
        getMsg()
    }

    /** Reloads the first page; logged out, the list is empty. */
    override fun getMsg() {
        val view = mView ?: return
        // No request is sent when logged out, and the empty view shows.
        if (!UserUtil.isLogin()) {
            list.clear()
            adapter?.notifyDataSetChanged()
            view.noMsgLL.visibility = View.VISIBLE
            return
        }
        // Resets paging so the request asks for page 1.
        page.initial()
        page.request(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/message/pageListMessage")
                requestBody.addPage(page)
            }
        }, object : SDOkHttpResoutCallBack<MessageListModel>() {
            override fun onSuccess(entity: MessageListModel) {
                // Page 1 replaces the old rows instead of being added after them. For example,
                // reloading with 20 rows loaded leaves only the new page.
                if (page.page == 1) list.clear()
                page.updateAdapterByList(list, entity.result.records, adapter)
                // Checked after the merge, so an empty first page shows the empty view.
                mView?.noMsgLL?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFinish() {
                page.onRefreshComplete()
            }
        })
    }

    /** The server has marked everything read; the rows follow. */
    override fun readAllMsg() {
        // "1" is the read state; "0" is unread. Only the loaded rows change.
        list.forEach { it.state = "1" }
        adapter?.notifyDataSetChanged()
    }
}
