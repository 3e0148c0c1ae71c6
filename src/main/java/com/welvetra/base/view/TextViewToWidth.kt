/*
 * Passes the width spec as the height spec, so an exact width yields an equal height.
 */
package com.welvetra.base.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 *View：TextViewToWidth
 *描述：[init] 高度跟随宽度
 */
class TextViewToWidth(context: Context) : AppCompatTextView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
