/*
 * Builds a confirm/cancel tip dialog from its constructor arguments and fills and styles the
 * title, content and two buttons of the dialog_tips layout in init. A button click first calls the
 * matching DialogTipsListener method and then dismissClick, and the dismiss callback goes to the
 * same listener. The listener can come from the constructor or from the chained setter, because
 * the handlers read the field when the event happens.
 */
package com.belviria.mall.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

class DialogTips(title: String? = "提示", content: String? = "内容", cancelText: String? = "取消",
                 commitText: String? = "确定", titleColor: Int = Color.parseColor("#FF333333"),
                 contentColor: Int = Color.parseColor("#FF333333"), mListener: DialogTipsListener? = null,
                 isShowCancel:Boolean? = true) : SDDialogBase() {

    var mListener: DialogTipsListener? = null

    /**
     * 设置监听
     */
    fun setOnListener(mListener: DialogTipsListener):DialogTips {
        this.mListener = mListener
        return this
    }

    init {
        // The constructor parameter shadows the property, so the explicit this is what stores it.
        this.mListener = mListener
        val view = SDViewUtil.getRId(context, R.layout.dialog_tips)
        val confirm: TextView = view.findViewById(R.id.dialog_tips_confirm)
        val cancel: TextView = view.findViewById(R.id.dialog_tips_cancel)
        val titleTv: TextView = view.findViewById(R.id.dialog_tips_title)
        val contentTv: TextView = view.findViewById(R.id.dialog_tips_content)
        //是否隐藏取消
        if(isShowCancel == false)
            cancel.visibility = View.GONE
        //标题
        if (title.isNullOrEmpty()) {
            titleTv.visibility = View.GONE
        } else {
            titleTv.text = title
        }
        //内容
        if (content.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.text = content
        }
        confirm.text = commitText
        cancel.text = cancelText
        titleTv.setTextColor(titleColor)
        contentTv.setTextColor(contentColor)

        cancel.setOnClickListener {
            this.mListener?.onClickCancel(cancel, this)
            dismissClick()
        }

        confirm.setOnClickListener {
            this.mListener?.onClickConfirm(cancel, this)
            dismissClick()
        }

        setDialogView(view, widthScale = 45f)
    }

    interface DialogTipsListener {
        /**
         * The default empty bodies let an implementer override only the callbacks it needs.
         */
        fun onDismiss(dialog: DialogTips) {}
        fun onClickCancel(v: View, dialog: DialogTips) {}
        fun onClickConfirm(v: View, dialog: DialogTips) {}
    }

    override fun onDismiss(dialog: DialogInterface) {
        mListener?.onDismiss(this)
    }
}
