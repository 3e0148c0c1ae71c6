package com.belviria.mall.main.my.setting

import com.welvetra.base.mvp.BasePresenterImpl

class SettingPresenter :  BasePresenterImpl<SettingContract.View>(),SettingContract.Presenter {
    /**
     * init only copies mView into a local of the same name.
     */
    override fun init() {
        var mView = mView
    }

}
