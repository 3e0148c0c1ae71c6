/*
 * Places the visible children in reading order. onMeasure runs the wrap test and records each
 * line's height in lineHeights. onLayout repeats the same test against the laid-out width and
 * reads those heights to position each line and align every child within it. The two passes must
 * stay in step, so any change to the wrap rule belongs in both. Children are rebuilt from the
 * adapter only by start() or updateView.
 */
package com.welvetra.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * Lays the adapter's rows out left to right, wrapping to a new line when the width is used up
 * (chips such as search history). Row margins are honoured; setGravity places chips vertically
 * within their line (top, centre or bottom).
 */
open class AdaptiveHorizontalLayoutView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private var mAdapter: BaseAdapter? = null
    private var mGravity = Gravity.TOP
    /**
     * Holds one entry per line; onMeasure fills it and onLayout reads it in the same order, so a
     * measure pass must come before layout.
     */
    private val lineHeights = ArrayList<Int>()

    fun setGravity(gravity: Int) {
        mGravity = gravity
        // Only layout is requested, because line heights do not depend on gravity.
        requestLayout()
    }

    fun setAdapter(adapter: BaseAdapter): AdaptiveHorizontalLayoutView {
        mAdapter = adapter
        return this
    }

    /** Builds one child per adapter row. */
    fun start() {
        removeAllViews()
        val adapter = mAdapter ?: return
        // No convertView is offered, so each row's view comes fresh from getView.
        for (i in 0 until adapter.count) addView(adapter.getView(i, null, this))
    }

    fun updateView(adapter: BaseAdapter) = setAdapter(adapter).start()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var lineHeight = 0
        var height = 0
        var widest = 0
        lineHeights.clear()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The x > 0 test keeps a child wider than the line on a line of its own, rather than
            // opening an empty line before it. Example: with maxWidth 300 and widths 120, 120 and
            // 100, the third child gives 340 > 300, so it starts line two at x 0.
            if (x > 0 && x + w > maxWidth) {
                lineHeights.add(lineHeight)
                height += lineHeight
                x = 0
                lineHeight = 0
            }
            x += w
            // widest tracks the longest line, so under WRAP_CONTENT the view shrinks to fit its
            // chips.
            widest = maxOf(widest, x)
            lineHeight = maxOf(lineHeight, h)
        }
        // The last line is never closed inside the loop, so it is added here; with no visible
        // children a single 0 is added.
        lineHeights.add(lineHeight)
        height += lineHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = paddingTop
        var line = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x > 0 && x + w > maxWidth) {
                y += lineHeights[line++]
                x = 0
            }
            // free is the slack beside a shorter chip: a 40 px line and a 30 px chip give 10, so
            // CENTER_VERTICAL moves the chip down 5 and BOTTOM moves it down 10.
            val free = lineHeights[line] - h
            val top = y + lp.topMargin + when (mGravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> free / 2
                Gravity.BOTTOM -> free
                else -> 0
            }
            val left = paddingLeft + x + lp.leftMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
