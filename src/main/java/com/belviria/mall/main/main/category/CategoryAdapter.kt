/*
 * Renders the category sidebar as rows, with one row marked selected and its neighbours shaped
 * around it. The constructor picks the selected row from selectTab and records its position in
 * selectIndex. bindData then styles each row by comparing its position with selectIndex.
 */
package com.belviria.mall.main.main.category

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R
import com.belviria.mall.main.main.MainTabModel

class CategoryAdapter(listModel:List<CategoryModel.Result>, activity: Activity, selectTab: MainTabModel.ResultModel?)
    : BaseAdapter<CategoryModel.Result>(listModel, activity){
    /**
     * Stays 0 when selectTab is null or nothing matches, so position 1 then gets the top-right
     * neighbour shape.
     */
    var selectIndex = 0

    init {
        // With a null selectTab no row is flagged selected at all, yet selectIndex still stays 0.
        selectTab?.run {
            var isFind = false
            for ((index, result) in listModel.withIndex()) {
                // Only level-1 entries whose id equals the tab's categoryId count, and the first
                // match wins.
                if (result.level == 1 && result.id == selectTab.categoryId) {
                    result.select = true
                    selectIndex = index
                    isFind = true
                    break
                }
            }
            // As a fallback the first row is flagged, which agrees with the default selectIndex of
            // 0.
            if (!isFind && listModel.size > 0) {
                listModel[0].select = true
            }
        }
    }



    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: CategoryModel.Result) {
        val tv: TextView = BaseSDAdapter.find(R.id.item_category_tv, convertView) as TextView
        val view1: View = BaseSDAdapter.find(R.id.item_category_view, convertView)
        val view3: View = BaseSDAdapter.find(R.id.item_category_view3, convertView)
        val ll = BaseSDAdapter.find(R.id.item_category_Ll, convertView) as LinearLayout
        tv.text = model.categoryName
        if (model.select) {
            tv.textSize = 15f
            tv.setTextColor(Color.parseColor("#333333"))
            view1.visibility = View.VISIBLE
            ll.setBackgroundResource(R.drawable.layer_white_corner_item_topleft_bottomleft_circular)
            view3.setBackgroundColor(Color.parseColor("#333333"))
        } else {
            tv.textSize = 13f
            tv.setTextColor(Color.parseColor("#ffffff"))
            view1.visibility = View.GONE
            // Unselected rows directly above and below the selected one get corners facing it. For
            // example, with selectIndex 3, row 2 gets the bottom-right shape and row 4 the
            // top-right one.
            if (position == selectIndex - 1) {
                ll.setBackgroundResource(R.drawable.layer_black_corner_item_bottomright_circular)
                view3.setBackgroundColor(Color.WHITE)
            } else if (position == selectIndex + 1) {
                ll.setBackgroundResource(R.drawable.layer_black_corner_item_topright_circular)
                view3.setBackgroundColor(Color.WHITE)
            } else {
                // Every other unselected row gets a flat dark background.
                ll.setBackgroundColor(Color.parseColor("#333333"))
                view3.setBackgroundColor(Color.parseColor("#333333"))
            }
        }
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int = R.layout.item_category

}
