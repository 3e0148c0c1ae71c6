package com.welvetra.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Adapter
import android.widget.LinearLayout
import com.welvetra.base.R

/**
 * 数据列表自动换高度
 */
class ListViewLinearLayoutView
/**
 * 构造函数
 */ constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    // This holds a LinearLayout constant, VERTICAL or HORIZONTAL.
    private var layoutOrientation = VERTICAL

    enum class OrientationType {
        HORIZONTAL, VERTICAL
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ListViewLinearLayoutView)
        layoutOrientation = ta.getInt(R.styleable.ListViewLinearLayoutView_orientation, VERTICAL)
        // An XML value of 1, or no value, gives vertical. Any other value gives horizontal.
        super.setOrientation(if (layoutOrientation != VERTICAL) HORIZONTAL else VERTICAL)
    }

    /** Also settable as a property (x.adapter = ...). */
    @get:JvmName("adapterValue") @set:JvmName("adapterValue")
    var adapter: Adapter? = null
        set(value) { field = value; setAdapter(value) }

    /**
     * 设置Adapter
     */
    fun setAdapter(adapter: Adapter?) {
        if (adapter != null) {
            val count = adapter.count // 获取列表项的个数
            // Old rows are cleared only when an adapter is given. With a null adapter the current
            // children stay.
            this.removeAllViews()
            for (position in 0 until count) {
                // Every row is built at once with no recycled view, so the layout grows to fit all
                // items. The parent is passed because the adapters' row hooks take it as non-null.
                addView(adapter.getView(position, null, this))
            }
        }
    }

    fun addView(list: List<View>) {
        // The given views replace all current children in list order.
        removeAllViews()
        for (view in list) {
            addView(view)
        }
    }

    fun setOrientation(type: OrientationType) {
        this.layoutOrientation = if (OrientationType.VERTICAL == type) VERTICAL else HORIZONTAL
        super.setOrientation(if (layoutOrientation == VERTICAL) VERTICAL else HORIZONTAL)
    }
}
