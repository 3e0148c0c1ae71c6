/*
 * Shows a consent dialog for the service agreement and privacy policy. It reuses the shared tips
 * layout and overwrites the title, body and button texts in code. Taps on the linked phrase, on
 * the body text and on both buttons go to an optional PrivateListener. That listener can be passed
 * to the constructor or replaced later with setOnListener, and because it is read at each tap, a
 * replacement still takes effect.
 */
package com.belviria.mall.dialog

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

//隐私政策
class DialogPrivate(var mListener: PrivateListener? = null) : SDDialogBase() {
    init {
        val dialogView = SDViewUtil.getRId(context, R.layout.dialog_tips)

        val confirm = dialogView.findViewById<TextView>(R.id.dialog_tips_confirm)//确定
        val cancel = dialogView.findViewById<TextView>(R.id.dialog_tips_cancel)//取消
        val titleTv = dialogView.findViewById<TextView>(R.id.dialog_tips_title)//标题
        val contentTv = dialogView.findViewById<TextView>(R.id.dialog_tips_content)//内容
        val agreement = SpannableString("您在使用本系统之前，应当认真阅读本协议。请您务必审慎阅读、充分理解各条款内容，特别是适用范围和信息披露。您可阅读《服务协议和隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务")
        // The span offsets are hard-coded character indices into the string above, so any change
        // to the wording must move them as well.
        agreement.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mListener?.onTextClick()
            }
        }, 56, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 56-67为《服务协议和隐私政策》的位置
        titleTv.text = "服务协议与隐私政策"
        contentTv.text = agreement
        confirm.text = "同意"
        cancel.text = "暂不使用"
        // The whole body text also reports onTextClick, not only the linked span.
        contentTv.setOnClickListener{
            mListener?.onTextClick()
        }
        cancel.setOnClickListener {
            mListener?.onClickCancel(cancel, this)
            dismissClick()
        }
        // Both buttons notify the listener before calling dismissClick, so the listener is called
        // while the dialog has not yet been dismissed.
        confirm.setOnClickListener {
            mListener?.onClickConfirm(cancel, this)
            dismissClick()
        }
        setDialogView(dialogView, margin = 45f)
    }

    override fun onDismiss(dialog: DialogInterface) {
        mListener?.onDismiss(this)
    }

    fun setOnListener(mListener: PrivateListener): DialogPrivate {
        this.mListener = mListener
        return this
    }

    interface PrivateListener {
        fun onClickConfirm(v: View, dialog: DialogPrivate) {}
        fun onClickCancel(v: View, dialog: DialogPrivate) {}
        fun onDismiss(dialog: DialogPrivate) {}
        fun onTextClick(){} //文字跳转
    }
}
