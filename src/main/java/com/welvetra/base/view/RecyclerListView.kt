/*
 * Sets up a pull-to-refresh, load-more list on top of LRecyclerView in one call.
 * initPullToRefreshListView wraps the caller's adapter in an LRecyclerViewAdapter so optional
 * header and footer views can be added. set then picks the layout manager from TYPE, and the
 * remaining steps configure decorations, indicator colors, footer hints and listeners. Pull-down
 * and load-more events go to one OnPullRefreshListener, and the caller ends a refresh with
 * onRefreshComplete once its data is in.
 */
package com.welvetra.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.github.jdsjlzx.ItemDecoration.GridItemDecoration
import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.welvetra.base.R
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.SDViewUtil

/**
 *View：RecyclerListView
 *描述：带下拉刷新与加载更多的列表
 */
open class RecyclerListView(context: Context, attrs: AttributeSet) : LRecyclerView(context, attrs) {


    /**
     * Chooses the layout manager in set; GridLayout and StaggeredGridLayout use count as the span
     * count.
     */
    enum class TYPE {
        /**
         * 垂直的显示
         */
        LinearLayout,
        /**
         * 网格显示
         */
        GridLayout,
        /**
         * 瀑布流显示
         */
        StaggeredGridLayout
    }

    /**
     * 初始化
     */
    fun initPullToRefreshListView(adapter: RecyclerView.Adapter<*>?,
                                  type: TYPE = TYPE.LinearLayout, header: View? = null, footer: View? = null,
                                  count: Int = 0, itemDecoration: Boolean = false,
                                  pullRefreshEnabled: Boolean = true, loadMoreEnabled: Boolean = true,
                                  listener: OnPullRefreshListener? = null, itemDecorationHeight: Float = 1f,
                                  itemDecorationColor: Int = Color.parseColor("#e5e5e5"),
                                  indicatorColor: Int = R.color.colorAccent,
                                  hintColor: Int = R.color.dark,
                                  backgroundColor: Int = R.color.White) {
        // The view holds this wrapper rather than the caller's adapter, so header positions come
        // before the caller's items and footer positions after them.
        val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        if (header != null)
            lRecyclerViewAdapter.addHeaderView(header)
        if (footer != null)
            lRecyclerViewAdapter.addFooterView(footer)
        this.adapter = lRecyclerViewAdapter
        set(type, count, lRecyclerViewAdapter)
        setPullRefreshEnabled(pullRefreshEnabled)
        setLoadMoreEnabled(loadMoreEnabled)
        if (itemDecoration) {
            // Draws item lines itemDecorationHeight dp thick, both horizontally and vertically.
            // itemDecorationColor is a color value, while indicatorColor, hintColor and
            // backgroundColor below are color resource ids.
            addItemDecoration(GridItemDecoration.Builder(SDActivityManager.getInstance().lastActivity)
                    .setHorizontal(SDViewUtil.dp2px(itemDecorationHeight))
                    .setVertical(SDViewUtil.dp2px(itemDecorationHeight))
                    .setColor(itemDecorationColor)
                    .build())
        }
        setRefreshProgressStyle(23)
        setLoadingMoreProgressStyle(22)
        setHeaderViewColor(indicatorColor, hintColor, backgroundColor)
        setFooterViewColor(indicatorColor, hintColor, backgroundColor)
        // Footer texts for the loading, no-more-data and network-failure (tap to retry) states.
        setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧")
        setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // The listener is optional; with null, both events are dropped.
                listener?.onPullDownToRefresh(this@RecyclerListView)
            }
        })
        setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // onPullUpToRefresh has an empty default body, so a listener that only overrides
                // refresh ignores load-more.
                listener?.onPullUpToRefresh(this@RecyclerListView)
            }
        })
        // Begins a refresh only after everything, including the listeners, is in place.
        refresh()
    }

    /**
     * 设置显示的类型
     */
    private fun set(type: TYPE, count: Int, lRecyclerViewAdapter: LRecyclerViewAdapter) {
        // Linear lays items out vertically. For the grid types, count is the span count, so count
        // 2 gives two columns.
        when (type) {
            TYPE.LinearLayout -> {
                layoutManager = LinearLayoutManager(SDActivityManager.getInstance().lastActivity)
            }
            TYPE.GridLayout -> {
                layoutManager = GridLayoutManager(SDActivityManager.getInstance().lastActivity, count)
                adapter = lRecyclerViewAdapter
            }
            TYPE.StaggeredGridLayout -> {
                layoutManager = StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.VERTICAL)
                adapter = lRecyclerViewAdapter
                // Staggered lists always get 10-unit gray spacing, added on top of any grid
                // decoration from itemDecoration.
                addItemDecoration(SpacesItemDecoration.newInstance(10, 10, count, Color.GRAY))
            }
        }
    }

    /**
     * 设置完成刷新
     */
    fun onRefreshComplete() {
        // Ends the pull-down refresh state; call it once the data requested through
        // onPullDownToRefresh is loaded.
        refreshComplete()
    }

    /**
     * 设置RecyclerListView刷新监听
     */
    interface OnPullRefreshListener {
        /**
         * 刷新
         */
        fun onPullDownToRefresh(recyclerListView: RecyclerListView)

        /**
         * 加载
         */
        fun onPullUpToRefresh(recyclerListView: RecyclerListView) {}
    }

}
