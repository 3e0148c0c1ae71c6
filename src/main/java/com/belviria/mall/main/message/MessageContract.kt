/*
 * Defines what MessageFragment exposes to its presenter: a container id, the read-all TextView and
 * a fragment manager; the presenter adds no methods.
 */
package com.belviria.mall.main.message

import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class MessageContract {
    interface View : BaseView {
        val flId: Int
        val readAllMsgTV: TextView
        val fm: SDFragmentManager
    }

    interface Presenter : BasePresenter<View> {
    }
}
