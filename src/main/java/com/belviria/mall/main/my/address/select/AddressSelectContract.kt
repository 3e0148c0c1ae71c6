/*
 * Contract between picker screen and presenter: the view exposes its list and launching intent,
 * and the presenter handles back navigation.
 */
package com.belviria.mall.main.my.address.select

import android.content.Intent
import android.widget.ListView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class AddressSelectContract {
    interface View : BaseView {
        fun getListView() : ListView
        fun getIntents() : Intent
    }

    interface Presenter : BasePresenter<View> {
        fun back()
    }
}
