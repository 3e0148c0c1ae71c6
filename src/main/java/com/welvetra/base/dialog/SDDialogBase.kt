package com.welvetra.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.welvetra.base.R
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.SDViewUtil

/**
 * Dialog on the top screen. setDialogView gives it its content: full width less a side margin (dp)
 * by default, or the content's own width when fullWidth is false. show() centres it, showBottom and
 * showTop dock it to an edge at full width, optionally sliding in.
 */
open class SDDialogBase(theme: Int = R.style.dialogBase) : Dialog(SDActivityManager.getInstance().lastActivity, theme),
    DialogInterface.OnDismissListener {
    private var mContentView: View? = null

    init {
        setOnDismissListener(this)
    }

    fun setDialogView(view: View, fullWidth: Boolean? = true, margin: Float = 0f) {
        mContentView = view
        setContentView(view)
        val width = if (fullWidth == false) ViewGroup.LayoutParams.WRAP_CONTENT
        else context.resources.displayMetrics.widthPixels - 2 * SDViewUtil.dp2pxInt(margin.toInt())
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Full width less widthScale dp on each side. */
    fun setDialogView(view: View, widthScale: Float) = setDialogView(view, true, widthScale)

    fun getContentView(): View? = mContentView

    fun setOnTouchOutside(cancel: Boolean) = setCanceledOnTouchOutside(cancel)

    fun padding(left: Int, top: Int, right: Int, bottom: Int) {
        window?.decorView?.setPadding(left, top, right, bottom)
    }

    /** Closes the dialog after one of its buttons was handled. */
    fun dismissClick() = dismiss()

    fun showBottom(anim: Boolean = false) = showAt(Gravity.BOTTOM, anim, R.anim.dialog_enter_sliding_from_bottom)

    fun showTop(anim: Boolean = false) = showAt(Gravity.TOP, anim, R.anim.dialog_enter_sliding_from_top)

    private fun showAt(gravity: Int, anim: Boolean, animId: Int) {
        window?.setGravity(gravity)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        show()
        if (anim) mContentView?.startAnimation(AnimationUtils.loadAnimation(context, animId))
    }

    override fun onDismiss(dialog: DialogInterface) {}
}
