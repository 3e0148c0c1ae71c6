/*
 * Pairs a presenter with a view that exposes its horizontal-scroll list, so the presenter can
 * attach the adapter.
 */
package com.belviria.mall.main.recommend

import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.welvetra.base.view.ListViewHorizontalScrollView

class RecommendContract {

    interface Presenter:BasePresenter<View>


    interface View:BaseView{

        val listView: ListViewHorizontalScrollView
    }
}
