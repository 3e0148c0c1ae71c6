/*
 * Pairs the version-info screen with its presenter. View lists the four widgets that the presenter
 * reads and wires. Presenter adds nothing beyond BasePresenter typed on that View.
 */
package com.belviria.mall.main.my.update

import android.widget.LinearLayout
import android.widget.TextView

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class VersionInfoContract {
    interface View : BaseView {
        var versionNameTV: TextView
        var updateInfoLL: LinearLayout
        var privateIndexTV: TextView
        var aboutUsLL: LinearLayout
    }

    interface Presenter : BasePresenter<View> {

    }
}
