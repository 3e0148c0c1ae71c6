/*
 * Swipe-to-reveal row: a horizontal scroll view whose single LinearLayout child holds a content
 * view at index 0 and a menu at index 1. Before the first layout, onMeasure stretches the content
 * to the full screen width, so the menu starts off-screen, and onLayout then records the menu
 * width. When the finger lifts, the view snaps fully open or closed and tells the OnOpenListener.
 * open and noSmooth snap from code without notifying it.
 */
package com.welvetra.base.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/**
 *View：SlideLayout
 *描述：[init] 侧滑删除布局
 */
class SlideLayout constructor(context: Context?, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {

    /**
     * 右侧菜单
     */
    private lateinit var mRightMenu: ViewGroup
    private var mRightMenuWidth = 0 //右边菜单的宽度
    /**
     * Fraction of the menu width the row must be scrolled past to snap open.
     */
    private var mShowMenuRatio = 0.5 //菜单显示的比例  超过一半显示 不满一半隐藏
    private var mOnOpen: OnOpenListener? = null  //菜单开关的监听

    private var hasMeasured = false//布局完成后不再重设内容宽度

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Applies only until the first changed layout; after that the width set here is kept.
        if (!hasMeasured) {
            val containerLayout = this.getChildAt(0) as LinearLayout
            val contentView = containerLayout.getChildAt(0) as ViewGroup
            val lp = contentView.layoutParams
            // Uses the display's real size, which includes any system bar area, rather than the
            // parent width.
            lp.width = getScreenWidth()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            val containerLayout = this.getChildAt(0) as LinearLayout
            mRightMenu = containerLayout.getChildAt(1) as ViewGroup
            // Until this runs the width is 0, so calls to open made before layout scroll to 0.
            mRightMenuWidth = mRightMenu.width
            hasMeasured = true
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                //打开还是关闭
                if (this@SlideLayout.scrollX > mRightMenuWidth * mShowMenuRatio) {//打开
                    this@SlideLayout.smoothScrollTo(mRightMenuWidth, 0)
                    if (mOnOpen != null) {
                        mOnOpen!!.onOpen(true)
                    }
                } else {
                    this@SlideLayout.smoothScrollTo(0, 0)
                    if (mOnOpen != null) {
                        mOnOpen!!.onOpen(false)
                    }
                }
                // Consuming ACTION_UP skips HorizontalScrollView's own release handling, such as
                // fling, so only the snap runs.
                return true
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun getScreenWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point.x
    }

    /**
     * 用代码打开
     */
    fun open(isOpen: Boolean) {
        if (isOpen) {
            this@SlideLayout.smoothScrollTo(mRightMenuWidth, 0)
        } else {
            this@SlideLayout.smoothScrollTo(0, 0)
        }
    }

    /**
     * 用代码打开（无动画）
     */
    fun noSmooth(isOpen: Boolean) {
        if (isOpen) {
            this@SlideLayout.scrollTo(mRightMenuWidth, 0)
        } else {
            this@SlideLayout.scrollTo(0, 0)
        }
    }

    /**
     * 监听事件
     * @param onOpenListener
     */
    fun setOpenListener(onOpenListener: OnOpenListener) {
        mOnOpen = onOpenListener
    }

    interface OnOpenListener {
        fun onOpen(isOpen: Boolean)
    }

}
