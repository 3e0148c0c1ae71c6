/*
 * Quick-action menu with four entries: customer-service chat, back to the main screen, shopping
 * cart, and share. Chat and cart are wrapped in UserUtil.isLogin, and their dismiss call sits
 * inside onExecute, so the menu closes only when that callback runs. Home and share close it right
 * away.
 */
package com.belviria.mall.dialog

import android.widget.LinearLayout
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.util.IntentUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.main.cart.ShopCartActActivity
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.util.UserUtil
import com.sunday.eventbus.SDEventManager

class DialogShortcut(share: Share) : SDDialogBase(theme = R.style.dialogBase) {
    init {
        val dialogView = SDViewUtil.getRId(context, R.layout.frag_shopmore)
        dialogView.findViewById<LinearLayout>(R.id.shop_item_shopservice).setOnClickListener {
            UserUtil.isLogin(object : UserUtil.OnExecuteListener {
                override fun onExecute() {
                    IntentUtil.startActivity(ChatActivity::class.java)
                    dismiss()
                }
            })
        }
        dialogView.findViewById<LinearLayout>(R.id.shop_item_shophome).setOnClickListener {
            // Going home is not done here: the GO_MAIN ordinal is posted on the event bus for
            // whichever subscriber handles it.
            SDEventManager.post(EnumEventTag.GO_MAIN.ordinal)
            dismiss()
        }
        dialogView.findViewById<LinearLayout>(R.id.shop_item_shopcart).setOnClickListener {
            UserUtil.isLogin(object : UserUtil.OnExecuteListener {
                override fun onExecute() {
                    IntentUtil.startActivity(ShopCartActActivity::class.java)
                    dismiss()
                }
            })
        }
        dialogView.findViewById<LinearLayout>(R.id.shop_item_shopshare).setOnClickListener {
            // Sharing is delegated to the Share passed to the constructor, which only this click
            // listener holds.
            share.onShare()
            dismiss()
        }
        setDialogView(dialogView, false)
        padding(0, 0, 0, 0)
        setOnTouchOutside(true)
    }

    interface Share {
        fun onShare()
    }
}
