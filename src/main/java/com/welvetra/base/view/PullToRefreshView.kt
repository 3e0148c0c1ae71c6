/*
 * Keeps a header TextView at index 0 with zero height and expects the wrapped content at index 1.
 * onInterceptTouchEvent takes over a downward drag beyond the touch slop once the content cannot
 * scroll further up. From then on onTouchEvent sizes the header to half the drag distance. On
 * release the header either snaps to headerHeight, enters refreshing (which blocks further pulls)
 * and calls the listener, or collapses back to zero.
 */
package com.welvetra.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Vertical container around a scrolling view: pulling down while the content is at its top opens
 * a header ("下拉刷新" / "松开刷新"); releasing past the header height refreshes ("正在刷新…") until
 * onHeaderRefreshComplete().
 */
class PullToRefreshView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val header = TextView(context)
    /**
     * This is 56 dp in pixels, for example 168 px at density 3, and serves both as the release
     * threshold and as the header height while refreshing.
     */
    private val headerHeight = (56 * resources.displayMetrics.density).toInt()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var pullRefreshEnabled = true
    private var refreshing = false
    private var downY = 0f
    private var listener: OnHeaderRefreshListener? = null

    interface OnHeaderRefreshListener {
        fun onHeaderRefresh(view: PullToRefreshView)
    }

    init {
        orientation = VERTICAL
        header.gravity = Gravity.CENTER
        header.setTextColor(Color.parseColor("#FF666666"))
        addView(header, 0, LayoutParams(LayoutParams.MATCH_PARENT, 0))
    }

    fun setEnablePullTorefresh(enable: Boolean) {
        pullRefreshEnabled = enable
    }

    /** This view has no load-more footer, so there is nothing to switch on. */
    fun setEnablePullLoadMoreDataStatus(enable: Boolean) {}

    fun setOnHeaderRefreshListener(listener: OnHeaderRefreshListener) {
        this.listener = listener
    }

    fun onHeaderRefreshComplete() {
        refreshing = false
        setHeaderHeight(0)
    }

    private fun setHeaderHeight(height: Int) {
        header.text = if (refreshing) "正在刷新…" else if (height >= headerHeight) "松开刷新" else "下拉刷新"
        header.layoutParams.height = height
        header.requestLayout()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // downY is reset on every DOWN, because the intercept check measures the drag distance
        // from it.
        if (ev.action == MotionEvent.ACTION_DOWN) downY = ev.rawY
        val content = getChildAt(1)
        return ev.action == MotionEvent.ACTION_MOVE && pullRefreshEnabled && !refreshing &&
                ev.rawY - downY > touchSlop && (content == null || !content.canScrollVertically(-1))
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // While refreshing or disabled, touches go to the LinearLayout handling and the header
        // keeps its current height.
        if (!pullRefreshEnabled || refreshing) return super.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downY = ev.rawY
            // The header grows by half the drag: a 336 px drag gives a 168 px header, and moving
            // above the start point clamps it to 0.
            MotionEvent.ACTION_MOVE -> setHeaderHeight(maxOf(0, ((ev.rawY - downY) / 2).toInt()))
            // The release compares the height set by the last move with headerHeight, not the
            // final finger position.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (header.layoutParams.height >= headerHeight) {
                refreshing = true
                setHeaderHeight(headerHeight)
                listener?.onHeaderRefresh(this)
            } else setHeaderHeight(0)
        }
        return true
    }
}
