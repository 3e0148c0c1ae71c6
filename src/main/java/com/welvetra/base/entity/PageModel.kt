/*
 * Tracks the page number for a pull-to-refresh list and re-sends the last request when the user
 * pulls. request stores the form body and callback it sends, and the pull listener built in
 * initPullToRefreshListView reuses them. Pulling down resets page to 1 and pulling up increments
 * it, each recording isLoadMore before sending. updateAdapterByList hands that flag and the list
 * view to SDViewUtil to merge new rows.
 */
package com.welvetra.base.entity

import android.graphics.Color
import android.view.View
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.welvetra.base.R
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.http.OkHttpCallback
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.util.SDViewUtil
import com.welvetra.base.view.RecyclerListView

class PageModel {

    private var mFormBody: OkHttpFromBoy? = null

    /**
     * Starts at 1 and changes only through initial, initialRefresh and nextPage; addPage in
     * OkHttpBodyEntity reads it with pageSize.
     */
    var page = 1
        private set
    var pageSize = 30
        private set

    private var listView: LRecyclerView? = null
    /**
     * Assigned only in request; the listener uses it only once mFormBody is non-null, which also
     * needs request, so it is set by then.
     */
    private lateinit var mCallback: OkHttpCallback.Callback


    fun initial() {
        page = 1
    }

    fun initialRefresh() {
        page = 1
        listView?.refresh()
    }

    fun nextPage() {
        page++
    }

    fun <T> initPullToRefreshListView(listView: RecyclerListView?, adapter: BaseRecyclerAdapter<T>?, type: RecyclerListView.TYPE? = RecyclerListView.TYPE.LinearLayout, header: View? = null, footer: View? = null, count: Int = 0, itemDecoration: Boolean = false, pullRefreshEnabled: Boolean = true, loadMoreEnabled: Boolean = true, itemDecorationHeight: Float = 1.0f, itemDecorationColor: Int = Color.parseColor("#e5e5e5"), indicatorColor: Int = R.color.colorAccent, hintColor: Int = R.color.dark, bgColor: Int = R.color.White) {
        this.listView = listView

        // A null type falls back to a linear layout; a null listView leaves this, refresh and
        // onRefreshComplete doing nothing.
        listView?.initPullToRefreshListView(
                adapter,
                type ?: RecyclerListView.TYPE.LinearLayout,
                header,
                footer,
                count,
                itemDecoration,
                pullRefreshEnabled,
                loadMoreEnabled,
                object : RecyclerListView.OnPullRefreshListener {
                    // Pulling down reloads from the first page
                    override fun onPullDownToRefresh(recyclerListView: RecyclerListView) {
                        initial()
                        // Before any call to request there is nothing to re-send, so a pull only
                        // moves page.
                        if (mFormBody != null) {
                            isLoadMore = false
                            request(mFormBody, mCallback)
                        }
                    }

                    // Pulling up loads the next page
                    override fun onPullUpToRefresh(recyclerListView: RecyclerListView) {
                        nextPage()
                        if (mFormBody != null) {
                            isLoadMore = true
                            request(mFormBody, mCallback)
                        }
                    }
                },
                itemDecorationHeight,
                itemDecorationColor,
                indicatorColor,
                hintColor,
                bgColor
        )
    }

    fun request(formBody: OkHttpFromBoy?, callback: OkHttpCallback.Callback) {
        mFormBody = formBody
        mCallback = callback
        OkHttpManager.getInstance().requestInterface(formBody, callback)
    }

    fun <T> updateAdapterByList(listOriginalData: MutableList<T>?, listNewData: List<T>?, mAdapter: BaseRecyclerAdapter<T>? = null) {
        SDViewUtil.updateAdapterByList(listOriginalData, listNewData, mAdapter, isLoadMore, listView)
    }

    fun onRefreshComplete() {
        listView?.refreshComplete()
    }

    /**
     * Set only by the pull listener, so a direct call to request keeps the value left by the last
     * pull.
     */
    private var isLoadMore: Boolean = false

    fun refresh() {
        listView?.refresh()
    }

}
