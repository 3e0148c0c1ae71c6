/*
 * Binds each outer row to a heading and a nested brand list. Each bind creates a fresh
 * SearchAdaptedModelsNext and stores it in the shared map under the row position. It then hands
 * that entry and the shared state to a new inner list adapter, which keeps them up to date as its
 * own rows bind.
 */
package com.belviria.mall.main.main.search.list.adapted

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.view.OpenListView
import com.belviria.mall.R

class SearchAdaptedModelsAdapter(
    listModel: MutableList<SearchAdaptedModelsModel.Result> ,
    activity: Activity ,
    models: SearchAdaptedModels
) : BaseAdapter<SearchAdaptedModelsModel.Result>(listModel , activity) {

    var models: SearchAdaptedModels = models

    override fun getLayoutId(
        position: Int ,
        convertView: View? ,
        parent: ViewGroup?

    ): Int {
        return R.layout.item_searchadaptedmodels
    }

    override fun bindData(
        position: Int ,
        convertView: View? ,
        parent: ViewGroup? ,
        model: SearchAdaptedModelsModel.Result
    ) {
        val item_SearchadaptedmodelsTv = BaseSDAdapter.find<TextView>(R.id.item_SearchadaptedmodelsTv , convertView)
        val item_SearchadaptedmodelsListView = BaseSDAdapter.find<OpenListView>(R.id.item_SearchadaptedmodelsListView , convertView)

        // The heading shows the group's brandInitial. The brands under it go to the nested list.
        item_SearchadaptedmodelsTv.text = model.brandInitial

        val next = SearchAdaptedModels.SearchAdaptedModelsNext()
        // Binding the same position again replaces the earlier entry, so the map only keeps the
        // newest entry for each position.
        models.map[position] = next
        // A new inner adapter is built on every bind, so a recycled row view never keeps the brand
        // list of its previous row.
        item_SearchadaptedmodelsListView.adapter = SearchAdaptedModelsListAdapter(
            model.brandList ,
            mActivity ,
            models ,
            next
        )


    }
}
