/*
 * Gathers Android view helpers in one singleton object: stock LayoutParams factories, screen
 * metrics, unit conversion, measuring, visibility toggles, margins and padding, on-screen geometry
 * and popup placement. Screen metrics, inflation and the title wrappers all read resources through
 * the application of SDActivityManager.instance.lastActivity, so an activity must be registered
 * there before they are used. Size queries fall back from the laid-out size to an UNSPECIFIED
 * measure via measureView, and the geometry, hit-test and popup helpers build on those sizes and
 * on getLocationOnScreen. Deferred work (showing the keyboard, delayed scrolling, size polling) is
 * posted through SDHandlerUtil.runOnUiThreadDelayed. The only mutable state is lastClick, used by
 * fastClick.
 */
package com.welvetra.base.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ZoomButtonsController

import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.manager.SDActivityManager

//给view设置布局参数的工具类
object SDViewUtil {

    /**
     * 判断是否是UI主线程
     *
     * @return
     */
    val isUIThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()

    //LinearLayout.LayoutParams--wrap_content,wrap_content
    val layoutParamsLinearLayoutWW: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

    //LinearLayout.LayoutParams--match_parent,match_parent
    val layoutParamsLinearLayoutMM: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

    //LinearLayout.LayoutParams--match_parent,wrap_content
    val layoutParamsLinearLayoutMW: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

    //LinearLayout.LayoutParams--wrap_content,match_parent
    val layoutParamsLinearLayoutWM: LinearLayout.LayoutParams
        get() = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

    //RelativeLayout.LayoutParams--wrap_content,wrap_content
    val layoutParamsRelativeLayoutWW: RelativeLayout.LayoutParams
        get() = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

    //RelativeLayout.LayoutParams--match_parent,match_parent
    fun getLayoutParamsRelativeLayoutMM() = layoutParamsRelativeLayoutMM
    /**
     * The function above would compile to the same JVM name as this property's getter, so the
     * getter is renamed to keep both; like the other LayoutParams properties, each read builds a
     * new instance, so callers can change it without affecting anyone else.
     */
    @get:JvmName("layoutParamsRelativeLayoutMMValue")
    val layoutParamsRelativeLayoutMM: RelativeLayout.LayoutParams
        get() = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

    //RelativeLayout.LayoutParams--match_parent,wrap_content
    val layoutParamsRelativeLayoutMW: RelativeLayout.LayoutParams
        get() = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

    //RelativeLayout.LayoutParams--wrap_content,match_parent
    val layoutParamsRelativeLayoutWM: RelativeLayout.LayoutParams
        get() = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

    //FrameLayout.LayoutParams--wrap_content,wrap_content
    val layoutParamsFrameLayoutWW: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

    //FrameLayout.LayoutParams--match_parent,match_parent
    val layoutParamsFrameLayoutMM: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

    //FrameLayout.LayoutParams--match_parent,wrap_content
    val layoutParamsFrameLayoutMW: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

    //FrameLayout.LayoutParams--wrap_content,match_parent
    val layoutParamsFrameLayoutWM: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

    //ViewGroup.LayoutParams--wrap_content,wrap_content
    val layoutParamsViewGroupWW: ViewGroup.LayoutParams
        get() = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

    //ViewGroup.LayoutParams--match_parent,match_parent
    val layoutParamsViewGroupMM: ViewGroup.LayoutParams
        get() = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

    //ViewGroup.LayoutParams--match_parent,wrap_content
    val layoutParamsViewGroupMW: ViewGroup.LayoutParams
        get() = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

    //ViewGroup.LayoutParams--wrap_content,match_parent
    val layoutParamsViewGroupWM: ViewGroup.LayoutParams
        get() = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

    /**
     * Built from the last activity's application context on every read, so inflation through it
     * does not use an activity context.
     */
    val layoutInflater: LayoutInflater
        get() = LayoutInflater.from(
                SDActivityManager.instance.lastActivity.application)

    /**
     * Read fresh on each access; the !! makes a missing application fail with a
     * NullPointerException instead of yielding null. screenWidth, screenHeight and the dp/sp
     * conversions go through here.
     */
    val displayMetrics: DisplayMetrics
        get() = SDActivityManager.instance.lastActivity.application!!.resources.displayMetrics

    /**
     * With a non-null root the inflated view is attached to it and root is returned; with null the
     * new view itself is returned.
     */
    fun inflate(resource: Int, root: ViewGroup?): View {
        return layoutInflater.inflate(resource, root)
    }

    /**
     * With attachToRoot false, a non-null root still supplies LayoutParams for the layout's root
     * layout_ attributes without adding the view to it.
     */
    fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        return layoutInflater.inflate(resource, root, attachToRoot)
    }

    fun getScreenWidth() = screenWidth
    /**
     * Renamed for the JVM so it does not clash with getScreenWidth() above; both return the same
     * pixel width.
     */
    @get:JvmName("screenWidthValue")
    val screenWidth: Int
        get() = this.displayMetrics.widthPixels

    val screenHeight: Int
        get() = this.displayMetrics.heightPixels

    val density: Float
        get() {
            // Same source as displayMetrics, read inline; for example, density is 3.0 on a display
            // where 1 dp is 3 px.
            val application = SDActivityManager.instance.lastActivity.application
            val resources = application!!.resources
            return resources.displayMetrics.density
        }

    val scaledDensity: Float
        get() {
            // scaledDensity is density multiplied by the user's font scale, which is why sp2px
            // uses it instead of density.
            val application = SDActivityManager.instance.lastActivity.application
            val resources = application!!.resources
            return resources.displayMetrics.scaledDensity
        }

    fun getStatusBarHeight() = statusBarHeight
    /**
     * Renamed for the JVM for the same reason as screenWidth, so it can sit beside
     * getStatusBarHeight().
     */
    @get:JvmName("statusBarHeightValue")
    val statusBarHeight: Int
        get() {
            val application = SDActivityManager.instance.lastActivity.application
            // getIdentifier returns 0 when the platform has no such dimension, so the height stays
            // 0 instead of calling getDimensionPixelSize with an invalid id.
            val resourceId = application!!.resources.getIdentifier("status_bar_height", "dimen", "android")
            var statusBarHeight = 0
            if (resourceId > 0) {
                statusBarHeight = SDActivityManager.instance.lastActivity.application!!.resources
                        .getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }


    /**
     * Timestamp of the last accepted click, held in the singleton, so one view's click can
     * suppress another view's within the window.
     */
    var lastClick: Long = 0
    /**
     * Returns true when a click should be handled and false when it comes 500 ms or less after the
     * last accepted one; exactly 500 ms is still rejected.
     */
    fun fastClick(): Boolean {
        //判断是否是快速点击
        if (System.currentTimeMillis() - lastClick <= 500) {
            return false
        }
        // Only accepted clicks move the timestamp, so taps 300 ms apart go accepted, rejected,
        // accepted (at 0, 300 and 600 ms), since 600 is measured from 0.
        lastClick = System.currentTimeMillis()
        return true
    }


    /**
     * 根据资源ID查找布局
     */
    fun getRId(context: Context, id: Int): View {
        // Inflates with a null root, so the layout's root layout_ attributes are dropped and the
        // caller must supply LayoutParams when adding the view.
        return LayoutInflater.from(context).inflate(id, null)
    }

    //隐藏输入法
    @JvmOverloads
    fun hideInputMethod(
            view: View,
            context: Context = SDActivityManager.instance.lastActivity!!.application) {
        // context defaults to the last activity's application; isActive is checked first so
        // nothing is sent when the input method is serving no view.
        val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            val token = view.windowToken
            // Hiding targets the window the view belongs to; flags 0 adds no HIDE_IMPLICIT_ONLY or
            // HIDE_NOT_ALWAYS restriction.
            imm.hideSoftInputFromWindow(token, 0)
        }
    }

    /**
     *
     * 显示输入法
     * @param view
     * @param delay
     * @param context
     */
    @JvmOverloads
    fun showInputMethod(
            view: View,
            context: Context = SDActivityManager.instance.lastActivity.application,
            delay: Long = 0) {
        // Negative delays are clamped to 0 so the post never gets a negative time.
        var delayTime = delay
        if (delay < 0) {
            delayTime = 0
        }
        // view and context are captured by the runnable and stay referenced until it runs on the
        // UI thread.
        SDHandlerUtil.runOnUiThreadDelayed(object : Runnable {
            override fun run() {
                val imm = context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // showSoftInput is requested for the view, then toggleSoftInput with SHOW_FORCED
                // is sent as a second request to the same manager.
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
                imm
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY)

            }
        }, delayTime)
    }

    /**
     *
     *
     * 改变Listview的高度
     *
     *
     * @param listView
     */
    fun resetListViewHeightBasedOnChildren(listView: ListView) {
        // 思想就是把listview的所有条目（item）的高都加起来,而不是LayoutParams.MATCH_PARENT
        val height = getListViewTotalHeight(listView)


        // Only a positive total is applied; with no adapter or an empty one the height is left as
        // it is. The existing LayoutParams are edited and reassigned so a relayout follows, and 5
        // px goes on top of the sum: three 100 px rows with 2 px dividers give 304 + 5 = 309.
        if (height > 0) {

            val params = listView.layoutParams
            params.height = height
            params.height += 5
            listView.layoutParams = params
        }
    }

    /**
     * 设置背景
     *
     * @param view
     * @param drawable
     */
    fun setBackgroundDrawable(view: View, drawable: Drawable) {
        // Setting a background can replace the view's padding with the drawable's own padding, as
        // nine-patches do, so all four values are saved first and restored afterwards.
        val paddingTop = view.paddingTop
        val paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        view.setBackgroundDrawable(drawable)
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * 设置背景
     *
     * @param view
     * @param resId
     */
    fun setBackgroundResource(view: View, resId: Int) {
        // Same padding save and restore as setBackgroundDrawable, for a resource id.
        val paddingTop = view.paddingTop
        val paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        view.setBackgroundResource(resId)
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * 延时滑动ScrollView到指定的y坐标
     *
     * @param sv
     * @param y
     * @param delay
     */
    fun scrollToViewY(sv: ScrollView?, y: Int, delay: Int) {
        if (sv == null) {
            return
        }
        // A negative delay or an API level below 11 (HONEYCOMB) returns without scrolling; any
        // other delay is posted in milliseconds.
        if (delay < 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return
        }
        SDHandlerUtil.runOnUiThreadDelayed(object : Runnable {
            override fun run() {
                // x stays 0; smoothScrollTo animates the move and keeps it within the scrollable
                // range.
                sv.smoothScrollTo(0, y)
            }
        }, delay.toLong())
    }

    /**
     * 获得屏幕宽度乘以百分比的宽度
     */
    fun getScreenWidthPercent(percent: Float): Int {
        // Truncates toward zero: 0.33f on a 1080 px screen gives 356.4, returned as 356.
        return (screenWidth * percent).toInt()
    }

    /**
     * 获得屏幕高度乘以百分比的高度
     */
    fun getScreenHeightPercent(percent: Float): Int {
        return (screenHeight * percent).toInt()
    }

    /**
     * sp转换为像素
     *
     * @param value
     * @return
     */
    fun sp2px(value: Float): Float {
        val displayMetrics = this.displayMetrics
        // Adds 0.5f but returns a Float, so the rounding only takes effect when the caller
        // truncates: 14 sp at scaledDensity 2.75 is 38.5, returned as 39.0, and toInt() then gives
        // 39.
        return value * displayMetrics.scaledDensity + 0.5f
    }

    /**
     * dp转换为像素
     *
     * @param value
     * @return
     */
    fun dp2px(value: Float): Float {
        // Same half-pixel offset as sp2px but with density, which ignores the font scale.
        return value * displayMetrics.density + 0.5f
    }

    /**
     * dp转换为像素
     *
     * @param dpValue
     * @return
     */
    fun dp2pxInt(dpValue: Int): Int {
        // Int in and Int out with round-half-up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so
        // 28.
        return (dpValue * displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 像素转换为dp
     *
     * @param value
     * @return
     */
    fun px2dp(value: Float): Int {
        // Rounds the dp result: 100 px at density 3.0 is 33.33 + 0.5 = 33.83, returned as 33.
        return (value / displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 获得缩放比例的高度
     *
     * @param imageOriginalWidth
     * @param imageOriginalHeight
     * @param needScaleWidth
     * @return
     */
    fun getScaleHeight(imageOriginalWidth: Int, imageOriginalHeight: Int,
                       needScaleWidth: Int): Int {
        // Keeps the aspect ratio for a target width in Int arithmetic, multiplying before dividing
        // so the fraction is not dropped early: width 1080 for an 800x600 image gives 1080*600/800
        // = 810. A zero original width returns 0 instead of dividing by zero; the product is an
        // Int and wraps for very large sizes.
        return if (imageOriginalWidth == 0)
            0
        else
            needScaleWidth * imageOriginalHeight / imageOriginalWidth
    }

/**
 * 获得缩放比例的宽度
 *
 * @param originalWidth
 * @param originalHeight
 * @param needScaleHeight
 * @return
 */
    fun getScaleWidth(originalWidth: Int, originalHeight: Int,
                      needScaleHeight: Int): Int {
        // Mirror of getScaleHeight for a target height: height 300 for an 800x600 image gives
        // 300*800/600 = 400, and a zero original height returns 0.
        return if (originalHeight == 0)
            0
        else
            needScaleHeight * originalWidth / originalHeight

    }

    /**
     * 算出listview的所有item的总高度
     *
     * @param listView
     */
    fun getListViewTotalHeight(listView: ListView): Int {
        val listAdapter = listView.adapter
        var totalHeight = 0
        if (listAdapter != null) {
            // An empty adapter passes endIndex -1, which fails the range check and yields 0, the
            // same result as having no adapter.
            totalHeight += getListViewHeightRange(listView, 0,
                    listAdapter.count - 1)
        }
        return totalHeight
    }

    /**
     * 获得ListView指定范围的item的总高度
     *
     * @param listView
     * @param startIndex 0基数
     * @param endIndex
     * @return
     */
    fun getListViewHeightRange(listView: ListView, startIndex: Int,
                               endIndex: Int): Int {
        val listAdapter = listView.adapter
        var totalHeight = 0
        // Any out-of-range or reversed pair returns 0 instead of throwing.
        if (listAdapter != null && startIndex >= 0 && endIndex >= startIndex
                && endIndex < listAdapter.count && startIndex <= endIndex) {
            for (i in startIndex..endIndex) {
                // Each row comes from getView with a null convertView, so the adapter is asked for
                // a new view for every index rather than reusing one.
                val listItem = listAdapter.getView(i, null, listView)
                if (listItem != null) {
                    // measure(0, 0) passes a spec equal to makeMeasureSpec(0, UNSPECIFIED), so
                    // each row reports its natural height with no parent limit.
                    listItem.measure(0, 0)
                    // A divider is counted only between rows, not after the last: rows of 80, 80
                    // and 120 with 2 px dividers give 80+2+80+2+120 = 284.
                    totalHeight += listItem.measuredHeight
                        // 获取listview的每一个item的高
                        // 获取item的高 ：+ 每两行之间一条分割线 (行数-1)
                        if (i < endIndex) totalHeight += listView.dividerHeight
                }
            }
        }
        return totalHeight
    }

    /**
     * 去测量view得到对应的宽,高
     */
    fun measureView(v: View) {
        // UNSPECIFIED on both axes lets the view report its desired size unconstrained; the result
        // lands in measuredWidth and measuredHeight, replacing any earlier measured size until the
        // next layout pass.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED)
        )
    }

    /**
     * 在测量前，默认view是显示的
     *
     * @param view
     * @return
     */
    fun getViewHeight(view: View): Int {
        // Prefers the laid-out height; 0 or less (not laid out yet, or collapsed to zero) falls
        // back to an unconstrained measure, which gives a content size and can be smaller than a
        // MATCH_PARENT view's final height.
        var viewHeight = view.height
        if (viewHeight <= 0) {
            SDViewUtil.measureView(view)
            viewHeight = view.measuredHeight
        }
        return viewHeight
    }

    /**
     * view的高+margin top+margin bottom
     */
    fun getViewHeightAll(view: View): Int {
        // Margins are added only when the LayoutParams are MarginLayoutParams, otherwise the bare
        // height is returned: height 100 with top 8 and bottom 12 gives 120.
        val viewHeight = getViewHeight(view)
        val marginLayoutParams = getViewMarginLayoutParams(view)
        return if (marginLayoutParams != null) {
            (viewHeight + (marginLayoutParams.topMargin
                    + marginLayoutParams.bottomMargin))
        } else viewHeight
    }

    /**
     * 在测量前，默认view是显示的
     *
     * @param view
     * @return
     */
    fun getViewWidth(view: View): Int {
        // Same laid-out-then-measured fallback as getViewHeight, for width.
        var viewWidth = view.width
        if (viewWidth <= 0) {
            SDViewUtil.measureView(view)
            viewWidth = view.measuredWidth
        }
        return viewWidth
    }

    /**
     * view的宽+margin left+margin right
     *
     * @param view
     * @return
     */
    fun getViewWidthAll(view: View): Int {
        // Adds the left and right margins under the same MarginLayoutParams check as
        // getViewHeightAll.
        val viewWidth = getViewWidth(view)
        val marginLayoutParams = getViewMarginLayoutParams(view)
        return if (marginLayoutParams != null) {
            (viewWidth + (marginLayoutParams.leftMargin
                    + marginLayoutParams.rightMargin))
        } else viewWidth
    }

    /**
     * 如果列表为空显示空布局，否则布局隐藏
     *
     * @param list
     * @param emptyView
     */
    fun toggleEmptyMsgByList(list: List<*>?, emptyView: View?) {
        // A null list counts as empty, so the empty view is shown; a null emptyView does nothing.
        if (emptyView != null) {
            if (list != null && !list.isEmpty()) {
                SDViewUtil.hide(emptyView)
            } else {
                SDViewUtil.show(emptyView)
            }
        }
    }

    /**
     * 列表为空布局隐藏，否则布局显示
     *
     * @param list
     * @param view
     */
    fun toggleViewByList(list: List<*>?, view: View?) {
        // Inverse of toggleEmptyMsgByList: the view is shown only for a non-empty list, and set
        // GONE, not INVISIBLE, otherwise.
        if (view != null) {
            if (list != null && !list.isEmpty()) {
                SDViewUtil.show(view)
            } else {
                SDViewUtil.hide(view)
            }

        }
    }

    /**
     * 通过listNewData集合更新listOriginalData集合
     *
     * @param listOriginalData
     * @param listNewData
     * @param mAdapter
     * @param isLoadMore
     * @param listView 没有新数据时设置为没有更多
     */
    fun <T> updateAdapterByList(
            listOriginalData: MutableList<T>?, listNewData: List<T>?, mAdapter: BaseRecyclerAdapter<T>? = null, isLoadMore: Boolean = false, listView: LRecyclerView? = null) {
        // Nothing happens, not even an adapter refresh, when the target list is null. A refresh
        // (isLoadMore false) replaces the contents and a load-more appends: 20 rows plus a
        // load-more page of 10 give 30, while a refresh page of 10 gives 10. An empty or null page
        // clears the list on refresh and keeps the existing rows on load-more.
        if (listOriginalData != null) {
            if (listNewData != null && !listNewData.isEmpty()) {
                if (!isLoadMore) {
                    listOriginalData.clear()
                }
                listOriginalData.addAll(listNewData)
            } else {
                if (!isLoadMore) {
                    listOriginalData.clear()
                }
                // Reached only on the empty-page branch, for refresh and load-more alike; this
                // helper only ever passes true, and a later non-empty page does not clear the flag
                // here.
                listView?.setNoMore(true)
            }
            // Runs whenever the target list is non-null, whether rows were added, cleared or left
            // unchanged.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Inflates both layouts with a null root and the last activity's application context, then
     * stacks them with the View overload.
     */
    fun wrapperTitle(contentLayoutId: Int, titleLayoutId: Int): View {
        val inflater = LayoutInflater.from(
                SDActivityManager.instance.lastActivity.application)
        val contentView = inflater.inflate(contentLayoutId, null)
        val titleView = inflater.inflate(titleLayoutId, null)
        return wrapperTitle(contentView, titleView)
    }

    fun wrapperTitle(contentView: View, titleView: View): View {
        // The container is built on the application context rather than an activity.
        val layoutContent = LinearLayout(
                SDActivityManager.instance.lastActivity!!.application)
        layoutContent.orientation = LinearLayout.VERTICAL
        val titleLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val contentLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        // Title first, full width and wrapped in height, then the content filling the rest; both
        // views must have no parent, since addView throws IllegalStateException for a child that
        // already has one.
        layoutContent.addView(titleView, titleLayoutParams)
        layoutContent.addView(contentView, contentLayoutParams)
        return layoutContent
    }

    /**
     * Mixed overload: the content view is given and only the title is inflated.
     */
    fun wrapperTitle(contentView: View, titleLayoutId: Int): View {
        val inflater = LayoutInflater.from(
                SDActivityManager.instance.lastActivity.application)
        val titleView = inflater.inflate(titleLayoutId, null)
        return wrapperTitle(contentView, titleView)
    }

    /**
     * 设置view高度
     *
     * @param view
     * @param height
     * @return 是否设置成功
     */
    fun setViewHeight(view: View, height: Int): Boolean {
        // Returns false only when the view has no LayoutParams; true means the height is in place,
        // whether or not it changed.
        val params = view.layoutParams
        if (params != null) {
            if (params.height != height) {
                params.height = height
                // Reassigning the same object is what makes the view request a new layout, so it
                // is skipped when the value is already equal.
                view.layoutParams = params
            }
            return true
        }
        return false
    }

    /**
     * 设置view宽度
     *
     * @param view
     * @param width
     * @return 是否设置成功
     */
    fun setViewWidth(view: View, width: Int): Boolean {
        // Width counterpart of setViewHeight, with the same false when LayoutParams are null.
        val params = view.layoutParams
        if (params != null) {
            if (params.width != width) {
                params.width = width
                view.layoutParams = params
            }
            return true
        }
        return false
    }

    /**
     * 刷新高度
     *
     * @param view
     */
    fun resetViewHeight(view: View) {
        // Pins the current or measured height as a fixed pixel value, replacing WRAP_CONTENT or
        // MATCH_PARENT with a number.
        setViewHeight(view, SDViewUtil.getViewHeight(view))
    }

    fun resetViewWidth(view: View) {
        // Width counterpart of resetViewHeight.
        setViewWidth(view, SDViewUtil.getViewWidth(view))
    }


    /**
     * Each of hide, invisible and show ignores a null view and writes the visibility only when it
     * differs.
     */
    fun hide(view: View?) {
        if (view != null && view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    fun invisible(view: View?) {
        if (view != null && view.visibility != View.INVISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }

    fun show(view: View?) {
        if (view != null && view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 切换View的显示
     *
     * @param view
     * @return
     */
    fun toggleGone(view: View?): Boolean {
        // Flips only between VISIBLE and GONE, and an INVISIBLE view is left alone. Returns true
        // only when this call made the view visible, so a null view, a hide or an untouched view
        // all give false.
        var isShow = false
        if (view != null) {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
            } else if (view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
                isShow = true
            }
        }
        return isShow
    }

    /**
     * 切换View的InVisible和Visible
     *
     * @param view
     * @return
     */
    fun toggleInvisible(view: View?): Boolean {
        // Same as toggleGone with INVISIBLE in place of GONE; a GONE view is left alone.
        var isShow = false
        if (view != null) {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.INVISIBLE
            } else if (view.visibility == View.INVISIBLE) {
                view.visibility = View.VISIBLE
                isShow = true
            }
        }
        return isShow
    }

    /**
     * 在window上的屏幕坐标
     *
     * @param view
     * @return
     */
    fun getLocationInWindow(view: View?): IntArray? {
        // Null for a null view; otherwise the x and y of the view's top-left corner relative to
        // its window.
        var intArray: IntArray? = null
        if (view != null) {
            intArray = IntArray(2)
            view.getLocationInWindow(intArray)
        }
        return intArray
    }

    /**
     * 在屏幕上的坐标
     *
     * @param view
     * @return
     */
    fun getLocationOnScreen(view: View?): IntArray? {
        // Absolute display coordinates, the same space as MotionEvent rawX and rawY.
        var intArray: IntArray? = null
        if (view != null) {
            intArray = IntArray(2)
            view.getLocationOnScreen(intArray)
        }
        return intArray
    }

    /**
     * Moves y up by the status bar height: a view at screen y 300 with a 75 px bar yields 225. x
     * is untouched, and the subtraction is applied whether or not a bar is showing.
     */
    fun getLocationOnScreenWithoutStatusBar(view: View): IntArray? {
        val intArray = getLocationOnScreen(view)
        if (intArray != null) {
            val statusHeight = SDViewUtil.statusBarHeight
            intArray[1] -= statusHeight
        }
        return intArray
    }

    /**
     * 设置TextView字体SP值
     *
     * @param view
     * @param sizeSp
     */
    fun setTextSizeSp(view: TextView, sizeSp: Float) {
        // COMPLEX_UNIT_SP makes the size follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    /***
     * 设置WebView缩放控件的显示状态
     */
    fun setWebviewZoomControlVisibility(webView: View, visibility: Int) {
        // Reaches a private WebView field by reflection and swaps in a new ZoomButtonsController
        // whose zoom controls carry the given visibility. If the field does not exist, or webView
        // is not a WebView, the exception is printed and nothing changes.
        try {
            val webViewClass = WebView::class.java
            val zoomControllerField = webViewClass
                    .getDeclaredField("mZoomButtonsController")
            zoomControllerField.isAccessible = true
            val mZoomButtonsController = ZoomButtonsController(webView)
            mZoomButtonsController.zoomControls.visibility = visibility
            zoomControllerField.set(webView, mZoomButtonsController)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 第一个列表子项是否全部显示
     *
     * @param absListView
     * @return
     */
    fun isFirstItemTotallyVisible(absListView: AbsListView): Boolean {
        // An absent or empty adapter counts as fully visible. Otherwise the check runs only while
        // firstVisiblePosition is 0 or 1: the first attached child must start at or below the
        // list's top edge (top >= 0). Further down the list the method returns false.
        val adapter = absListView.adapter
        if (adapter != null && !adapter.isEmpty) {
            if (absListView.firstVisiblePosition <= 1) {
                val child = absListView.getChildAt(0)
                if (child != null) {
                    if (child.top >= 0) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * 最后一个列表子项是否全部显示
     *
     * @param absListView
     * @return
     */
    fun isLastItemTotallyVisible(absListView: AbsListView): Boolean {
        val adapter = absListView.adapter
        if (adapter != null && !adapter.isEmpty) {
            val position = absListView.count - 1
            val lastVisiblePosition = absListView.lastVisiblePosition
            // position is the last index, so the check runs when the last or second-to-last item
            // is on screen: with 20 items, lastVisiblePosition 18 or 19 qualifies and 17 returns
            // false.
            if (lastVisiblePosition >= position - 1) {
                // Subtracting firstVisiblePosition turns the adapter position into a child index;
                // that child is fully shown when its bottom is within the list's height.
                val child = absListView.getChildAt(lastVisiblePosition - absListView.firstVisiblePosition)
                if (child != null) {
                    if (child.bottom <= absListView.height) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * 移除view的父布局中的view
     *
     * @param view
     */
    fun removeViewFromParent(view: View?) {
        // Only ViewGroup parents can remove children; a window's root view has a non-ViewGroup
        // parent and is left in place.
        if (view != null) {
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
    }


    /**
     * 创建view对应的位图
     *
     * @param view
     * @return
     */
    fun createViewBitmap(view: View?): Bitmap? {
        // Enables the drawing cache, copies it into a new Bitmap and then destroys the cache, so
        // the returned copy does not depend on the released cache.
        var bitmap: Bitmap? = null
        if (view != null) {
            view.isDrawingCacheEnabled = true
            bitmap = Bitmap.createBitmap(view.drawingCache)
            view.destroyDrawingCache()
        }
        return bitmap
    }

    /**
     * 获得可见窗口大小
     *
     * @param view
     * @return
     */
    fun getWindowVisibleDisplayFrame(view: View?): Rect {
        // An empty Rect for a null view; otherwise the visible part of the window, which shrinks
        // when the soft keyboard covers it.
        val frame = Rect()
        if (view != null) {
            view.getWindowVisibleDisplayFrame(frame)
        }

        return frame
    }

    /**
     * 获得view在屏幕上的x坐标
     *
     * @param view
     * @return
     */
    fun getViewXOnScreen(view: View?): Int {
        // The array starts zeroed, so a null view yields 0.
        val pos = IntArray(2)
        if (view != null) {
            view.getLocationOnScreen(pos)
        }
        return pos[0]
    }

    /**
     * 获得view在屏幕上的y坐标
     *
     * @param view
     * @return
     */
    fun getViewYOnScreen(view: View?): Int {
        val pos = IntArray(2)
        if (view != null) {
            view.getLocationOnScreen(pos)
        }
        return pos[1]
    }

    /**
     * 获得view在屏幕上的坐标
     *
     * @param view
     * @return
     */
    fun getViewLocationOnScreen(view: View?): IntArray {
        // Never null, unlike getLocationOnScreen: a null view gives {0, 0}.
        val pos = IntArray(2)
        if (view != null) {
            view.getLocationOnScreen(pos)
        }
        return pos
    }

    /**
     * 获得view在屏幕上的X轴中心点坐标
     *
     * @param view
     * @return
     */
    fun getViewCenterXOnScreen(view: View?): Int {
        // Left edge plus half the width, using getViewWidth's measured fallback: x 100 and width
        // 200 give 200; a null view gives 0.
        return if (view != null) getViewXOnScreen(view) + SDViewUtil.getViewWidth(view) / 2 else 0
    }

    /**
     * 获得view在屏幕上的Y轴中心点坐标
     *
     * @param view
     * @return
     */
    fun getViewCenterYOnScreen(view: View?): Int {
        return if (view != null) getViewYOnScreen(view) + SDViewUtil.getViewHeight(view) / 2 else 0
    }

    /**
     * Screen-space bounds of a VISIBLE view only; INVISIBLE, GONE or null views give an empty
     * Rect, so hit tests against them fail.
     */
    fun getViewRect(view: View?): Rect {
        val rect = Rect()
        if (view != null && view.visibility == View.VISIBLE) {
            // 获得view在屏幕上的坐标
            val screenLocation = getViewLocationOnScreen(view)
            rect.left = screenLocation[0]
            rect.right = rect.left + SDViewUtil.getViewWidth(view)
            rect.top = screenLocation[1]
            rect.bottom = rect.top + SDViewUtil.getViewHeight(view)
        }
        return rect
    }

    fun isTouchView(view: View, rawX: Int, rawY: Int): Boolean {
        // rawX and rawY must be screen coordinates; Rect.contains includes the left and top edges
        // and excludes the right and bottom.
        return getViewRect(view).contains(rawX, rawY)
    }

    fun isTouchViewY(view: View, rawY: Int): Boolean {
        val rect = getViewRect(view)
        // First checks that the rect is non-empty, so hidden views never match, then tests only
        // the vertical band and ignores x.
        return rect.left < rect.right && rect.top < rect.bottom && rawY >= rect.top && rawY < rect.bottom
    }

    fun isTouchViewX(view: View, rawX: Int): Boolean {
        val rect = getViewRect(view)
        // Horizontal counterpart of isTouchViewY: the band from left up to, but not including,
        // right.
        return rect.left < rect.right && rect.top < rect.bottom && rawX >= rect.left && rawX < rect.right
    }

    fun isTouchView(view: View, event: MotionEvent?): Boolean {
        // Float raw coordinates are truncated to Int; a null event is never a hit.
        return if (event != null) isTouchView(view, event.rawX.toInt(), event.rawY.toInt()) else false
    }

    /**
     * The margin setters do nothing unless the LayoutParams are MarginLayoutParams; reassigning
     * them applies the change with a relayout.
     */
    fun setViewMarginTop(view: View, top: Int) {
        val params = getViewMarginLayoutParams(view)
        if (params != null) {
            params.topMargin = top
            view.layoutParams = params
        }
    }

    fun setViewMarginLeft(view: View, left: Int) {
        val params = getViewMarginLayoutParams(view)
        if (params != null) {
            params.leftMargin = left
            view.layoutParams = params
        }
    }

    fun setViewMarginBottom(view: View, bottom: Int) {
        val params = getViewMarginLayoutParams(view)
        if (params != null) {
            params.bottomMargin = bottom
            view.layoutParams = params
        }
    }

    fun setViewMarginRight(view: View, right: Int) {
        val params = getViewMarginLayoutParams(view)
        if (params != null) {
            params.rightMargin = right
            view.layoutParams = params
        }
    }

    /**
     * Writes all four sides, then reassigns the LayoutParams once.
     */
    fun setViewMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = getViewMarginLayoutParams(view)
        if (params != null) {
            params.topMargin = top
            params.leftMargin = left
            params.bottomMargin = bottom
            params.rightMargin = right
            view.layoutParams = params
        }
    }

    fun setViewMargins(view: View, margins: Int) {
        setViewMargin(view, margins, margins, margins, margins)
    }


    fun getViewMarginLayoutParams(view: View?): ViewGroup.MarginLayoutParams? {
        if (view != null) {
            val layoutParams = view.layoutParams
            // The is check already excludes null; LayoutParams that do not extend
            // MarginLayoutParams, such as plain ViewGroup.LayoutParams, give null.
            if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
                return layoutParams
            }
        }
        return null
    }

    /**
     * Each single-side padding setter reads the other three sides from the view, so only one side
     * changes.
     */
    fun setViewPaddingLeft(view: View, left: Int) {
        setViewPadding(view, left, view.paddingTop, view.paddingRight, view.paddingBottom)
    }

    fun setViewPaddingTop(view: View, top: Int) {
        setViewPadding(view, view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    fun setViewPaddingRight(view: View, right: Int) {
        setViewPadding(view, view.paddingLeft, view.paddingTop, right, view.paddingBottom)
    }

    fun setViewPaddingBottom(view: View, bottom: Int) {
        setViewPadding(view, view.paddingLeft, view.paddingTop, view.paddingRight, bottom)

    }

    fun setViewPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        view.setPadding(left, top, right, bottom)

    }

    fun setViewPaddings(view: View, paddings: Int) {
        setViewPadding(view, paddings, paddings, paddings, paddings)
    }


    fun showPopTop(pop: PopupWindow, view: View, marginBottom: Int) {
        // getLocationOnScreen returns null only for a null view, so the !! holds for the non-null
        // view here.
        val intArray = SDViewUtil.getLocationOnScreen(view)!!
        // Gravity.BOTTOM makes y an offset up from the bottom edge: the view's height plus
        // marginBottom. x is the distance from the screen's center to the view's center: a 200 px
        // view at x 100 on a 1080 px screen gives 100 - 540 + 100 = -340.
        pop.showAtLocation(view, Gravity.BOTTOM, intArray[0] - SDViewUtil.screenWidth / 2 + view.width / 2, view.height + marginBottom)
    }

    fun showPopLeft(pop: PopupWindow, view: View, marginRight: Int) {
        val intArray = SDViewUtil.getLocationOnScreen(view)!!
        // NO_GRAVITY takes absolute top-left coordinates: the popup's right edge ends marginRight
        // px left of the view, top-aligned with it. pop.width must be a pixel width for this to
        // line up.
        pop.showAtLocation(view, Gravity.NO_GRAVITY, intArray[0] - pop.width - marginRight, intArray[1])
    }

    fun showPopRight(pop: PopupWindow, view: View, marginLeft: Int) {
        val intArray = SDViewUtil.getLocationOnScreen(view)!!
        // The popup starts marginLeft px right of the view's right edge, top-aligned with it.
        pop.showAtLocation(view, Gravity.NO_GRAVITY, intArray[0] + view.width + marginLeft, intArray[1])
    }


    /**
     * 设置ImageView根据drawable来适配高度
     * @param imageView
     * @param drawable
     */
    fun updateImageViewSize(imageView: ImageView?, drawable: Drawable?) {
        // Scales the height to the view's current width and the drawable's intrinsic aspect: width
        // 1080 with a 400x300 drawable gives 810. Nothing changes while the width is still 0.
        if (drawable != null && imageView != null) {
            val width = getViewWidth(imageView)
            if (width > 0) {
                val height = getScaleHeight(drawable.intrinsicWidth,drawable.intrinsicHeight,width)
                SDViewUtil.setViewHeight(imageView, height)
            }
        }
    }


    fun setViewWidthWrapContent(view: View) {
        setViewWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setViewWidthMatchParent(view: View) {
        setViewWidth(view, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setViewHeightWrapContent(view: View) {
        setViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setViewHeightMatchParent(view: View) {
        setViewHeight(view, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setViewWidthWeightContent(view: View?, weight: Float) {
        if (view != null) {
            val params = view.layoutParams
            // Only LinearLayout children are changed: width 0 plus a weight lets the parent share
            // the leftover width by weight.
            if (params is LinearLayout.LayoutParams) {
                params.width = 0
                params.weight = weight
                view.layoutParams = params
            }
        }
    }

    fun setViewHeightWeightContent(view: View?, weight: Float) {
        if (view != null) {
            val params = view.layoutParams
            // Height counterpart: height 0 plus a weight for a vertical LinearLayout parent.
            if (params is LinearLayout.LayoutParams) {
                params.height = 0
                params.weight = weight
                view.layoutParams = params
            }
        }
    }

    fun startAnimationDrawable(drawable: Drawable) {
        // Starts only an AnimationDrawable that is not already running; other drawables are
        // ignored.
        if (drawable is AnimationDrawable) {
            if (!drawable.isRunning) {
                drawable.start()
            }
        }
    }


    @JvmOverloads
    fun stopAnimationDrawable(drawable: Drawable, stopIndex: Int = 0) {
        // Stops a running animation and jumps to frame stopIndex (0 by default); an animation that
        // is already stopped keeps its current frame.
        if (drawable is AnimationDrawable) {
            if (drawable.isRunning) {
                drawable.stop()
                drawable.selectDrawable(stopIndex)
            }
        }
    }

    fun scrollListBy(deltaY: Int, listView: AbsListView) {
        // deltaY follows the sign of the private trackMotionScroll, so it is negated for the
        // public scrollListBy on API 19 and later. Below that level the private method is called
        // by reflection with deltaY as both arguments, and failures are printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.scrollListBy(-deltaY)
        } else {
            try {
                val m = AbsListView::class.java.getDeclaredMethod("trackMotionScroll", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                m.isAccessible = true
                m.invoke(listView, deltaY, deltaY)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * listview底部距离
     *
     * @param listView
     * @return
     */
    fun getListViewBelowSpacing(listView: ListView): Int {
        var result = 0
        val listAdapter = listView.adapter
        if (listAdapter != null) {
            val totalCount = listAdapter.count
            if (totalCount > 0) {
                val lastVisiblePosition = listView.lastVisiblePosition
                val lastVisibleChild = listView.getChildAt(listView.childCount - 1)
                // Not laid out yet there is no child: the whole content lies below.
                val totalHeight = lastVisibleChild?.bottom ?: 0
                val listViewHeight = listView.height
                // Pixels of content below the bottom edge: the last child's overhang plus the
                // summed rows after lastVisiblePosition. A last-child bottom of 1050 in a 1000 px
                // list, with two more 100 px rows and 2 px dividers, gives 50 + 202 = 252. When
                // every row is shown the range is empty and only the overhang, possibly 0 or
                // negative, remains.
                result = totalHeight - listViewHeight
                result += getListViewHeightRange(listView, lastVisiblePosition + 1,
                        totalCount - 1)
            }
        }
        return result
    }

    fun setTranslucentStatus(activity: Activity?, on: Boolean) {
        if (activity != null) {
            val win = activity.window
            val winParams = win.attributes
            // Sets or clears only FLAG_TRANSLUCENT_STATUS and leaves the other window flags
            // intact; writing the attributes back is what applies the change. A null activity does
            // nothing.
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            if (on) {
                winParams.flags = winParams.flags or bits
            } else {
                winParams.flags = winParams.flags and bits.inv()
            }
            win.attributes = winParams
        }
    }

    /**
     * 重置view属性
     *
     * @param view
     */
    fun resetView(view: View?) {
        if (view != null) {
            // Restores alpha, rotations and translations to their defaults; scale and pivot are
            // left as they are.
            view.alpha = 1f
            view.rotation = 0f
            view.rotationX = 0f
            view.rotationY = 0f
            view.translationX = 0f
            view.translationY = 0f
        }
    }

    fun measureText(textView: TextView?, content: String): Float {
        var measureWidth = 0f
        if (textView != null) {
            // Uses the TextView's own Paint, so the width reflects its text size and typeface; a
            // null view gives 0.
            val paint = textView.paint
            measureWidth = paint.measureText(content)
        }
        return measureWidth
    }

    @JvmOverloads
    fun replaceView(viewGroup: View, child: View, params: ViewGroup.LayoutParams? = null): Boolean {
        // removeAllViews is true, so child ends up as the only view in viewGroup.
        return addView(viewGroup, child, params, true)
    }

    private fun addView(viewGroup: View, child: View, params: ViewGroup.LayoutParams? = null, removeAllViews: Boolean = false): Boolean {
        // viewGroup is typed View and checked at runtime; a non-ViewGroup returns false with
        // nothing changed.
        if (viewGroup is ViewGroup) {
            if (removeAllViews) {
                viewGroup.removeAllViews()
            }
            // child is detached from any current parent first, because addView throws
            // IllegalStateException for a view that already has one.
            removeViewFromParent(child)
            if (params != null) {
                viewGroup.addView(child, params)
            } else {
                viewGroup.addView(child)
            }
            return true
        }
        return false
    }

    fun getViewSize(view: View?, invisible: Boolean, delay: Long, listener: SDViewSizeListener?) {
        if (view != null) {
            val viewWidth = getViewWidth(view)
            val viewHeight = getViewHeight(view)
            // Calls listener at once when either dimension, laid out or measured, is above 0.
            // Otherwise, if invisible is set, the view becomes INVISIBLE, so it keeps its layout
            // space but is not drawn, and a retry is posted after delay ms, with a negative delay
            // replaced by 100.
            if (viewWidth > 0 || viewHeight > 0) {
                listener?.onResult(view)
            } else {
                if (invisible) {
                    SDViewUtil.invisible(view)
                }
                var delayTime = delay
                if (delay < 0) {
                    delayTime = 100
                }
                // 尚未测量出尺寸时延时后重试
                SDHandlerUtil.runOnUiThreadDelayed(object : Runnable {
                    override fun run() {
                        if (invisible) {
                            // show sets VISIBLE whatever the visibility was before, so a view that
                            // started GONE ends up visible.
                            SDViewUtil.show(view)
                        }
                        // The retry passes delay 0, which is kept as is, so later attempts post
                        // with no added wait and repeat until a size appears.
                        getViewSize(view, invisible, 0, listener)
                    }
                }, delayTime)
            }
        }
    }

    /**
     * Receives the same view once getViewSize finds a non-zero size; the size is read from the
     * view itself.
     */
    interface SDViewSizeListener {
        fun onResult(view: View)
    }
}
