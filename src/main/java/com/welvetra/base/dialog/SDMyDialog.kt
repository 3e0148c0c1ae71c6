package com.welvetra.base.dialog

import com.selsavex.dialog.LoadingDialog
import com.welvetra.base.manager.SDActivityManager

object SDMyDialog {
    /** Shows a loading dialog with the message on the top screen and returns it. */
    @JvmStatic
    fun loading(message: String?): LoadingDialog {
        val dialog = LoadingDialog(SDActivityManager.getInstance().lastActivity)
        dialog.setMessage(message)
        dialog.show()
        return dialog
    }
}
