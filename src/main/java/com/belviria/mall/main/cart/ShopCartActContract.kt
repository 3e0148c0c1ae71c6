/*
 * Pairs the cart host's presenter and view, and the view must supply a fragment manager and a
 * container id.
 */
package com.belviria.mall.main.cart

import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class ShopCartActContract {
    interface Presenter :BasePresenter<View>
    interface  View:BaseView{
        val fm: SDFragmentManager
        val flId: Int
    }
}
