/*
 * Declares what the more-actions presenter needs from its view: a fragment manager and fragment to
 * hide the panel, an optional share listener, and five rows for home, cart, close, chat and share.
 */
package com.belviria.mall.main.main.shop.more

import android.widget.LinearLayout

import com.welvetra.base.base.BaseFragment
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class ShopMoreContract {
    interface Presenter : BasePresenter<View?>

    interface View : BaseView{
        fun getF() :SDFragmentManager

        fun getLs() : ShopMoreFragment.OnMoreShareListener?

        fun getFragment(): BaseFragment

        fun getGoHome() : LinearLayout

        fun getGoCartLl() : LinearLayout

        fun getMoreCloseLl() : LinearLayout

        fun getGoChatLl() : LinearLayout

        fun getGoSharLl() : LinearLayout

    }

}
