/*
 * Contract between the model-grid fragment and its presenter: the view exposes its grid, name
 * label, container, brand data and shared selection state, while the presenter declares nothing.
 */
package com.belviria.mall.main.main.search.list.adapted

import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.BaseView

class SearchAdaptedModelsNextContract {
    interface View : BaseView{
        fun getListView():GridView
        fun getName():TextView
        fun getModel(): SearchAdaptedModelsListModel
        fun getMos(): SearchAdaptedModels
        fun getLl() : LinearLayout
    }
    interface Presenter{
    }
}
