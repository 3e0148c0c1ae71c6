/*
 * Pairs an MVP view and presenter interface that add no members.
 */
package com.belviria.mall.main.message

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class EmptyContract {
    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {
    }
}
