/*
 * Declares the launch screen's MVP View and Presenter, adding nothing to their base interfaces.
 */
package com.belviria.mall.start

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class StartContract {

    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
