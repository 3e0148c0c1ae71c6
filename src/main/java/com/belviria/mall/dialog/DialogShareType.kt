/*
 * Lets the user choose between sharing to WeChat Moments or to a WeChat friend. Each option
 * reports its constant to the ShareType listener and then dismisses the dialog.
 */
package com.belviria.mall.dialog

import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

class DialogShareType(var mListener: ShareType? = null) : SDDialogBase() {
    /**
     * These are the values that onShareType receives, so callers compare against them rather than
     * against view IDs.
     */
    companion object {
        const val WechatMoments = 1//朋友圈
        const val WechatFriend = 2//好友
    }

    init {
        val dialogView = SDViewUtil.getRId(context, R.layout.dialog_share_type)
        val wechatMoments = dialogView.findViewById<TextView>(R.id.wechatMoments)//朋友圈
        val wechatFriend = dialogView.findViewById<TextView>(R.id.wechatFriend)//好友
        wechatMoments.setOnClickListener {
            mListener?.onShareType(WechatMoments)
            dismiss()
        }
        wechatFriend.setOnClickListener {
            mListener?.onShareType(WechatFriend)
            dismiss()
        }
        setDialogView(dialogView, false)
    }

    fun setOnShareTypeListener(shareType: ShareType): DialogShareType {
        mListener = shareType
        return this
    }

    /**
     * onShareType has an empty default body, so an implementer does not have to override it.
     */
    interface ShareType {
        fun onShareType(type: Int) {}
    }
}
