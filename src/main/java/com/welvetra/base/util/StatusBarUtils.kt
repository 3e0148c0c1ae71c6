/*
 * Sets a window's status bar to a color resource, with one overload for an activity and one for a
 * dialog. Both let the window draw system bar backgrounds before setting the color, and any
 * failure is printed rather than thrown.
 */
package com.welvetra.base.util

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager

object StatusBarUtils {

    fun setWindowStatusBarColor(activity: Activity, colorResId: Int) {
        try {
            val window: Window = activity.getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(activity.getResources().getColor(colorResId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setWindowStatusBarColor(dialog: Dialog, colorResId: Int) {
        try {
            val window: Window? = dialog.getWindow()
            // A dialog may have no window; the exception this raises lands in the catch below.
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(dialog.getContext().getResources().getColor(colorResId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
