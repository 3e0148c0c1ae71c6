/*
 * Empty view and presenter interfaces that tie the rules screen to the base MVP types.
 */
package com.belviria.mall.main.level.buy.ruler

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class RevelRulerContract {
    interface Presenter : BasePresenter<View> {

    }

    interface View : BaseView {

    }
}
