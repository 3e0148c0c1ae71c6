package com.welvetra.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * ListView that takes the full height of its content, for use inside scroll views and list rows.
 */
class OpenListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
