/*
 * Shows a dialog with an invitee's name, avatar and labelled WeChat-style id, and lets the user
 * copy that id. All the work runs in the init block: it gets the content view for the layout,
 * fills the views from the constructor arguments, wires the copy button, then installs the view
 * and enables setOnTouchOutside(true).
 */
package com.belviria.mall.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.OtherUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

class DialogMyInvitees(wx: String, name: String, head: String) : SDDialogBase(){
    init{
        val contentView = SDViewUtil.getRId(
            context,
            R.layout.dialog_myincitees
        )
        val dialog_myincitees_copy = contentView.findViewById<TextView>(R.id.dialog_myincitees_copy)
        val dialog_myincitees_wx = contentView.findViewById<TextView>(R.id.dialog_myincitees_wx)
        val dialog_myincitees_name = contentView.findViewById<TextView>(R.id.dialog_myincitees_name)
        val dialog_myincitees_headIv = contentView.findViewById<ImageView>(R.id.dialog_myincitees_headIv)
        // The displayed text is the wx argument with a fixed label prefixed to it.
        dialog_myincitees_wx.text = "微信号："+wx

        dialog_myincitees_name.text = name
        GlideUtil.setImageView(head,dialog_myincitees_headIv,false, 0, 0, R.drawable.icon_moren)

        dialog_myincitees_copy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Copies the bare wx argument, without the label that the displayed text carries.
                OtherUtil().copyText(wx)
            }
        })

        setDialogView(contentView,false)
        setOnTouchOutside(true)

    }
}
