/*
 * Shows an update prompt whose update button starts downloading the given url through
 * FileDownloadManager against the last activity, and the dialog is not closed when that happens.
 */
package com.belviria.mall.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.FileDownloadManager
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

class DialogUpdate(isMust: Boolean = false, url: String) : SDDialogBase() {

    var update: TextView? = null
    var cancel: ImageView? = null

    init {
        val view = SDViewUtil.getRId(context, R.layout.dialog_update)
        update = view.findViewById(R.id.update)
        cancel = view.findViewById(R.id.cancel)
        // For a mandatory update the close icon is hidden and !isMust goes to setCancelable below,
        // so only an optional update offers a close button.
        cancel!!.visibility = if(isMust) View.GONE else View.VISIBLE
        update!!.setOnClickListener {
            FileDownloadManager.get().startDownload(SDActivityManager.getInstance().getLastActivity(), url,"星桥管家.apk")
        }
        cancel!!.setOnClickListener {
            dismiss()
        }
        setDialogView(view, false)
        setOnTouchOutside(isMust)
        setCancelable(!isMust)
    }
}
