/*
 * On init, adds ShopCartFragment(true) to the view's container, and does nothing when no view is
 * attached.
 */
package com.belviria.mall.main.cart

import com.welvetra.base.mvp.BasePresenterImpl

class ShopCartActPresenter:BasePresenterImpl<ShopCartActContract.View>(),ShopCartActContract.Presenter{
    override fun init() {
        var view = mView ?:return
        view.fm.add(view.flId,ShopCartFragment(true))
    }
}
