/*
 * Fills the content area of SDDialogCustom with one centred, padded TextView; the buttons,
 * listener and closing behaviour come from the parent class.
 */
package com.welvetra.base.dialog

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.welvetra.base.util.SDViewUtil

/**
 * Confirmation dialog: a line of text over 取消 / 确定.
 */
class SDDialogConfirm : SDDialogCustom() {
    private val mTvContent = TextView(context)

    init {
        mTvContent.setTextColor(Color.parseColor("#FF333333"))
        mTvContent.textSize = 15f
        mTvContent.gravity = Gravity.CENTER
        val pad = SDViewUtil.dp2pxInt(24)
        mTvContent.setPadding(pad, pad, pad, pad)
        // The parent's init has already placed mLlContent above the button row, so the text
        // appears there.
        mLlContent.addView(mTvContent)
    }

    fun setTextContent(text: String): SDDialogConfirm {
        mTvContent.text = text
        return this
    }
}
