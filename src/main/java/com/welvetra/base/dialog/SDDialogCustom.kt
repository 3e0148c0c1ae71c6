/*
 * Builds a white vertical root that holds the content area over a row of two equal-width text
 * buttons, and passes it to setDialogView. Each button click first notifies the listener and then
 * dismisses the dialog. That dismissal reaches onDismiss, registered by SDDialogBase, which
 * forwards it as well, so one click gives two listener calls in that order. Subclasses add their
 * own views to mLlContent.
 */
package com.welvetra.base.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.util.SDViewUtil

/**
 * Dialog with a content area over a 取消 / 确定 button row; the listener hears both buttons and the
 * dismissal, and either button closes the dialog.
 */
open class SDDialogCustom : SDDialogBase() {
    /**
     * Null until setmListener is called; the buttons still close the dialog without a listener.
     */
    private var mListener: SDDialogCustomListener? = null
    protected val mLlContent = LinearLayout(context)

    interface SDDialogCustomListener {
        fun onClickConfirm(v: View, dialog: SDDialogCustom)
        fun onClickCancel(v: View, dialog: SDDialogCustom) {}
        fun onDismiss(dialog: SDDialogCustom) {}
    }

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        mLlContent.orientation = LinearLayout.VERTICAL
        root.addView(mLlContent)
        val buttons = LinearLayout(context)
        root.addView(buttons)
        addButton(buttons, "取消", Color.parseColor("#FF666666")) { mListener?.onClickCancel(it, this) }
        addButton(buttons, "确定", Color.parseColor("#FFFFA200")) { mListener?.onClickConfirm(it, this) }
        // Runs once the root is complete; with fullWidth true the dialog is the screen width less
        // two 45 dp side margins.
        setDialogView(root, true, 45f)
    }

    private fun addButton(parent: LinearLayout, text: String, color: Int, click: (View) -> Unit) {
        val tv = TextView(context)
        tv.text = text
        tv.setTextColor(color)
        tv.textSize = 16f
        tv.gravity = Gravity.CENTER
        tv.setPadding(0, SDViewUtil.dp2pxInt(12), 0, SDViewUtil.dp2pxInt(12))
        // The listener runs before the dismissal, so the callback still sees the dialog open.
        tv.setOnClickListener {
            click(it)
            dismissClick()
        }
        parent.addView(tv, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setmListener(listener: SDDialogCustomListener): SDDialogCustom {
        mListener = listener
        return this
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        mListener?.onDismiss(this)
    }
}
