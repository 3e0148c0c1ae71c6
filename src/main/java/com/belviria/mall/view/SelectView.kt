package com.belviria.mall.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welvetra.base.manager.SDFragmentManager

/**
 * A row of tabs: the TextViews written inside this view in the layout. The selected tab is
 * highlighted; a tap reports its index and, when fragments are given, shows the tab's fragment
 * in the container.
 */
class SelectView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface OnSelectClickListener {
        fun onSelect(index: Int)
    }

    private val tabs = ArrayList<TextView>()
    private var listener: OnSelectClickListener? = null
    private var fragments: List<Fragment> = emptyList()
    private var fm: SDFragmentManager? = null
    private var containerId = 0
    private var shown = -1

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = HORIZONTAL
        for (i in 0 until childCount) {
            val tv = getChildAt(i) as? TextView ?: continue
            val index = tabs.size
            tabs.add(tv)
            tv.setOnClickListener {
                select(index)
                listener?.onSelect(index)
            }
        }
        setCurrentPosition(0)
    }

    fun setClickListener(listener: OnSelectClickListener) {
        this.listener = listener
    }

    /** Highlights a tab without reporting it. */
    fun setCurrentPosition(position: Int) {
        tabs.forEachIndexed { i, tv ->
            tv.isSelected = i == position
            tv.setTextColor(if (i == position) Color.parseColor("#FFFFA200") else Color.parseColor("#FF333333"))
        }
    }

    fun setClickFragment(fragments: List<Fragment>, fm: SDFragmentManager, containerId: Int): SelectView {
        this.fragments = fragments
        this.fm = fm
        this.containerId = containerId
        return this
    }

    /** Selects the first tab and shows its fragment. */
    fun start() {
        select(0)
    }

    private fun select(index: Int) {
        if (index < fragments.size && index != shown) {
            fm?.toggle(containerId, fragments.getOrNull(shown), fragments[index])
            shown = index
        }
        setCurrentPosition(index)
    }
}
