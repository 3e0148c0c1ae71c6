/*
 * Builds a dialog that helps the user add a friend by copying text to the clipboard. It fills the
 * layout's views, and what it shows depends on whether a WeChat nickname is given. With a
 * nickname, both copy buttons are active and the nickname appears in the prompt; with an empty
 * one, both buttons get the grey background and no listeners.
 */
package com.belviria.mall.dialog

import android.view.View
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.OtherUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

class DialogActivateFriends(wx: String) : SDDialogBase() {
    init {
        val contentView =
            SDViewUtil.getRId(context, R.layout.dialog_activatefriends)
        val wxTv =
            contentView.findViewById<TextView>(R.id.dialog_activate_wxTv)
        val cp1 =
            contentView.findViewById<TextView>(R.id.dialog_activate_cp1)
        val cp2 =
            contentView.findViewById<TextView>(R.id.dialog_activate_cp2)
        val jihuoTitle =
            contentView.findViewById<TextView>(R.id.jihuoTitle)

        jihuoTitle.text = "激活好友"

        // With an empty nickname, wxTv keeps whatever text the layout gives it, and clicks on
        // either button do nothing.
        if(wx.isEmpty()){
            cp1.setBackgroundResource(R.drawable.friend_ovar_bg)
            cp2.setBackgroundResource(R.drawable.friend_ovar_bg)
        }else{
            cp1.setBackgroundResource(R.drawable.layer_orange2_corner_item_single_ropright)
            cp2.setBackgroundResource(R.drawable.layer_orange2_corner_item_single_ropright)
            wxTv.text = "复制微信昵称 $wx，加其为好友"
            cp1.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The first button copies only the nickname, so the user can search for it.
                    OtherUtil().copyText(wx)
                }
            })

            cp2.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (wx.isEmpty()){
                        return
                    }
                    // The second button copies a fixed invitation message that the user can send
                    // to the friend.
                    OtherUtil().copyText("你知道买配件不但能省钱，还能赚钱这个事吗？快上七斗云商城，我已经快赚到一台破碎锤了。")

                }
            })
        }
        setDialogView(contentView, false)
        setOnTouchOutside(true)
        // Zero padding lets the content fill the dialog's edges.
        padding(0,0,0,0)

    }
}
