/*
 * Implements the launch-screen presenter; its init has no work to do.
 */
package com.belviria.mall.start

import com.welvetra.base.mvp.BasePresenterImpl

/**
 * 启动页
 */
class StartPresenter : BasePresenterImpl<StartContract.View>(), StartContract.Presenter {


    override fun init() {
    }

}
