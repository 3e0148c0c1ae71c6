/*
 * View and presenter contracts with no added members, binding the nickname activity to its
 * presenter.
 */
package com.belviria.mall.main.my.Information.name

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class UpdateNickNameContract {
    interface View : BaseView
    interface Presenter : BasePresenter<View>
}
