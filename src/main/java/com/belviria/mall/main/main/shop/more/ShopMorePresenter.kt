/*
 * Sets the click handlers of the more-actions panel when init runs with a view attached. The chat
 * row opens ChatActivity, the home row posts the GO_MAIN event, the cart row posts GO_MAIN
 * together with 3, and the share row calls the optional share listener. Each handler then hides
 * the panel fragment through the view's fragment manager, and the close row does only that.
 */
package com.belviria.mall.main.main.shop.more

import android.view.View

import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.message.chat.ChatActivity
import com.sunday.eventbus.SDEventManager

class ShopMorePresenter : BasePresenterImpl<ShopMoreContract.View>(), ShopMoreContract.Presenter {
    override fun init() {
        var mView = getMView()
        // With no view at init no listeners are set, so the rows do nothing when tapped.
        if (mView != null) {
            mView.getGoChatLl().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(ChatActivity::class.java)
                    mView.getF().hide(mView.getFragment())
                }

            })

            mView.getGoHome().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    SDEventManager.post(EnumEventTag.GO_MAIN.ordinal)
                    mView.getF().hide(mView.getFragment())
                }

            })

            mView.getGoCartLl().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Same GO_MAIN tag as the home row, but posted with 3 as an extra argument.
                    SDEventManager.post(3, EnumEventTag.GO_MAIN.ordinal)
                    mView.getF().hide(mView.getFragment())
                }

            })

            mView.getGoSharLl().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // With no listener given to the fragment, this row only hides the panel.
                    mView.getLs()?.share()
                    mView.getF().hide(mView.getFragment())
                }

            })

            mView.getMoreCloseLl().setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    mView.getF().hide(mView.getFragment())
                }

            })
        }


    }
}
