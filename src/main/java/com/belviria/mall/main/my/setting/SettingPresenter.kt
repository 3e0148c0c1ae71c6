package com.belviria.mall.main.my.setting

import com.welvetra.base.mvp.BasePresenterImpl

class SettingPresenter :  BasePresenterImpl<SettingContract.View>(),SettingContract.Presenter {
    /**
     * init has nothing to wire: the settings screen has no behaviour of its own.
     */
    override fun init() {
    }

}
