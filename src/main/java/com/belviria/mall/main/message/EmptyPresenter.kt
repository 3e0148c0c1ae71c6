/*
 * Presenter for EmptyFragment whose init does nothing.
 */
package com.belviria.mall.main.message

import com.welvetra.base.mvp.BasePresenterImpl

class EmptyPresenter : BasePresenterImpl<EmptyContract.View>(), EmptyContract.Presenter {

    override fun init() {
    }
}
