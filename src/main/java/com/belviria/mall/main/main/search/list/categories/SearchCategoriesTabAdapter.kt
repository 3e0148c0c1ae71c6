/*
 * Adapter for the left category tabs. Each row shows a category name, with a white background
 * while selected and orange text for the tab whose id matches categoryId1. Clicking a row selects
 * it and replaces the right-hand list adapter with that tab's children. Construction picks the
 * starting tab and records it in the shared model. It also fills the right list right away.
 */
package com.belviria.mall.main.main.search.list.categories

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.manager.SDSelectManager
import com.belviria.mall.R
import com.belviria.mall.main.main.category.CategoryListModel

/**
 * @describe 搜索页--分类--左侧tab的Adapter
 */
class SearchCategoriesTabAdapter(listModel: List<SearchCategoriesTabModel.Result>, activity: Activity,
                                 models: SearchCategoriesModel, listView: ListView,
                                 categoryId1: String, categoryId2: String, categoryId3: String)
    : BaseAdapter<SearchCategoriesTabModel.Result>(listModel, activity) {
    var models = models
    var listView = listView
    var categoryId1 = categoryId1
    var categoryId2 = categoryId2
    var categoryId3 = categoryId3
    var selectIndex = 0

    init {
        // Set before the first setSelected call, so the starting selection is made under
        // single-must-one mode.
        mSelectManager.setMMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED)
        // Picks the first tab whose id equals categoryId1. For example, ids [a, b, c] with
        // categoryId1 b give index 1, and only b turns orange. With no match, selectIndex stays 0
        // and lastSelectTabPosition keeps its default.
        for (i in 0 until listModel.size) {
            if (listModel[i].id == this.categoryId1) {
                selectIndex = i
                listModel[i].isOrange = true
                this.models.lastSelectTabPosition = i
                break
            }
        }
        mSelectManager.setSelected(selectIndex, true)
        // Reads listModel directly, so an empty tab list throws here.
        setAdapter(listModel[selectIndex].children)
    }

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: SearchCategoriesTabModel.Result) {
        val tv = BaseSDAdapter.find<TextView>(R.id.item_searchcategoriestab_tv, convertView)
        tv.text = model.categoryName
        if (model.isSelected) {
            tv.setBackgroundResource(R.color.White)
        } else {
            tv.setBackgroundResource(R.color.bg)
        }
        if (model.isOrange) {
            tv.setTextColor(Color.parseColor("#FF9000"))
        } else {
            tv.setTextColor(Color.parseColor("#333333"))
        }
        // Each bind sets a new listener that captures this row's position.
        convertView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only selectTabPosition changes on click. lastSelectTabPosition and isOrange keep
                // the values set at construction.
                mSelectManager.setSelected(position, true)
                models.selectTabPosition = position
                val listResult = getData()
                setAdapter(listResult[position].children)
            }
        })
    }

    //设置右侧数据
    private fun setAdapter(children: MutableList<CategoryListModel>) {
        // Each call builds a new right-hand adapter with the same categoryId2 and categoryId3.
        val adapter = SearchCategoriesAdapter(children,
                SDActivityManager.getInstance().lastActivity, models, categoryId2, categoryId3)
        listView.adapter = adapter
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_searchcategoriestab
    }
}
