/*
 * Renders one list row per top-level category, a title above a grid of its children. Each bind
 * builds a fresh grid adapter and stores it in the shared SearchCategoriesModel map under the row
 * position, so the grid adapters can find and clear each other's selections.
 */
package com.belviria.mall.main.main.search.list.categories

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.view.OpenGridView
import com.belviria.mall.R
import com.belviria.mall.main.main.category.CategoryListModel

class SearchCategoriesAdapter(listModel: List<CategoryListModel>, activity: Activity, var models: SearchCategoriesModel, var categoryId2: String, var categoryId3: String) : BaseAdapter<CategoryListModel>(listModel, activity){
    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: CategoryListModel) {
        val tv = find<TextView>(R.id.item_searchCategoriesTitle, convertView);
        val gridView = find<OpenGridView>(R.id.item_searchCategoriesGridView, convertView);
        tv.text =  model.categoryName
        // The grid preselects by categoryId3. A new adapter is built on every bind, so a recycled
        // row never keeps the grid adapter of the category it showed before.
        var mAdapter = SearchCategoriesGvAdapter(model.children,mActivity, models,this,  categoryId3)
        gridView.adapter = mAdapter
        var adapters = SearchCategoriesModel.SearchCategoriesAdapters()
        adapters.position = position
        adapters.itemAdapter = mAdapter
        models.map[position] = adapters

    }
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?)= R.layout.item_searchcategories

}
