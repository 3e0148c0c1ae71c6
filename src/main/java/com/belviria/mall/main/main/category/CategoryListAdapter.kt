/*
 * Lists categories, each row showing its name above a grid of its children. The id given at
 * construction is passed down along with each row's own id, so grid cells can send both as
 * categoryId1 and categoryId2.
 */
package com.belviria.mall.main.main.category

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

class CategoryListAdapter(listModel: List<CategoryListModel>, activity: Activity, var categoryId:String)
    : BaseAdapter<CategoryListModel>(listModel, activity){


    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: CategoryListModel) {
        val tv_categoryname: TextView = BaseSDAdapter.find(R.id.item_categorylist_name, convertView) as TextView
        val gridView: GridView = BaseSDAdapter.find(R.id.item_categorylist_gridView, convertView) as GridView
        tv_categoryname.setText(model.categoryName)
        // A new grid adapter is built on each bind, so a recycled row always shows the children of
        // the model it is bound to.
        val adapter = CategoryGvAdapter(model.children, mActivity, categoryId, model.id)
        gridView.setAdapter(adapter)
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int = R.layout.item_categorylist
}
