/*
 * Edit dialog for the user's WeChat ID. It fills the field with weChatCode, saves the edited value
 * through Api.setInformation, and tells OnSaveListener only after the save succeeds.
 */
package com.belviria.mall.dialog

import android.widget.EditText
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.util.EditTextNullUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.model.BaseEntity

class DialogSetWx(
    var listener: OnSaveListener? = null,
    var weChatCode: String = ""
) : SDDialogBase() {
    init {
        val dialogView = SDViewUtil.getRId(context, R.layout.dialog_setwx)
        val submit = dialogView.findViewById<TextView>(R.id.dialog_wx_submit)
        val text = dialogView.findViewById<EditText>(R.id.dialog_wx_et)
        text.setText(weChatCode)
        EditTextNullUtil().addEditText(listOf(text)).addBt(submit).start()
        submit.setOnClickListener {
            // The dialog closes only in onSuccess, so after a failed save it stays open and keeps
            // the user's text.
            Api.setInformation(wx = text.text.toString(), callback = object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                override fun onSuccess(entity: BaseEntity) {
                    // The text is read again when the callback runs, rather than taken from the
                    // value that was sent.
                    listener?.onSave(text.text.toString())
                    dismissClick()
                }
            })
        }
        setDialogView(dialogView, margin = 45f)
        setOnTouchOutside(true)
    }

    interface OnSaveListener {
        fun onSave(text: String)
    }
}
