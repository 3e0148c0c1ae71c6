/*
 * Defines the MVP pair for category search. The View only supplies the screen's widgets and
 * fragment manager. The Presenter adds a single onRefsh call that takes the search keyword.
 */
package com.belviria.mall.main.main.search

import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.belviria.mall.view.CategorySelectView

class CategorySearchContract {
    interface View : BaseView {
        fun getBack(): ImageView
        fun getEt(): TextView
        fun getDeleteIv(): ImageView
        fun getFm(): SDFragmentManager
        fun getCategorySelectView(): CategorySelectView
    }

    interface Presenter : BasePresenter<View> {
        fun onRefsh(keyText: String)
    }
}
