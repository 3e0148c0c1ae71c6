/*
 * Fragment showing one brand's model grid. It carries the brand and the shared SearchAdaptedModels
 * passed at construction and hands its synthetic views to the presenter.
 */
package com.belviria.mall.main.main.search.list.adapted

import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseFragment
import com.belviria.mall.R
import kotlinx.android.synthetic.main.frag_searchadaptedmodelsnext.*

class SearchAdaptedModelsNextFragment(var brand: SearchAdaptedModelsListModel, var models:SearchAdaptedModels) :
        MVPBaseFragment<SearchAdaptedModelsNextContract.View?,SearchAdaptedModelsNextPresenter>(),SearchAdaptedModelsNextContract.View {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun bindLayout(): Int {
        return R.layout.frag_searchadaptedmodelsnext
    }

    // The view getters resolve synthetic layout properties, so they only work after the layout
    // from bindLayout is inflated and before the view is destroyed.
    override fun getListView(): GridView {
        return fragSearchAdaptedModelsNextListView
    }

    override fun getName(): TextView {
        return fragSearchadaptedModelsNextName
    }

    override fun getModel(): SearchAdaptedModelsListModel {
        return brand
    }

    override fun getMos(): SearchAdaptedModels {
        return models
    }

    override fun getLl(): LinearLayout {
        return fragSearchadaptedModelsNextll
    }
}
