/*
 * Presenter for the nickname screen; its required init hook is empty, so it does nothing.
 */
package com.belviria.mall.main.my.Information.name

import com.welvetra.base.mvp.BasePresenterImpl

class UpdateNickNamePresenter : BasePresenterImpl< UpdateNickNameContract.View>(),  UpdateNickNameContract.Presenter {
    override fun init() {
    }


}
