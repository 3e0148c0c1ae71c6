/*
 * The view side hands the presenter a list, a container frame, a fragment manager and an optional
 * item listener. The presenter side adds hindNextFm, which hides the second-level fragment.
 */
package com.belviria.mall.main.main.search.list.adapted

import android.widget.FrameLayout
import android.widget.ListView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView

class SearchAdaptedModelsContract {
    interface View : BaseView {
        val listView: ListView
        val fl: FrameLayout
        val fm: SDFragmentManager
        val listener: SearchAdaptedModelsFragment.OnSearchAdaptedItemClickListener?
    }

    interface Presenter : BasePresenter<View> {
        fun hindNextFm()
    }
}
