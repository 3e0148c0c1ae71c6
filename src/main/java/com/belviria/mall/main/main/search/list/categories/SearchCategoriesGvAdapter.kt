/*
 * Shows one category's children as a grid of single-select cells and keeps the selection
 * consistent across grids and tabs. On construction it may preselect the child whose id matches
 * categoryId, which happens only once because of the shared isFirst flag. A click toggles the cell
 * and recolours the previous and current tab. It then clears the other grid adapters in models.map
 * and the flags under the other tabs' data, and reports to models.listener.
 */
package com.belviria.mall.main.main.search.list.categories

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R
import com.belviria.mall.main.main.category.CategoryGvModel

class SearchCategoriesGvAdapter(listModel: List<CategoryGvModel>, activity: Activity, var models: SearchCategoriesModel, var searchCategoriesAdapter: SearchCategoriesAdapter, var categoryId: String) : BaseAdapter<CategoryGvModel>(listModel, activity) {
    init {
        // Preselect the item matching categoryId, only on the first load
        for (model in listModel) {
            if(model.id == categoryId){
                if(models.isFirst){
                    mSelectManager.performClick( model)
                }
                // Reset once the match is found, so later adapters and rebinds never preselect.
                models.isFirst = false
                break
            }
        }
    }
    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: CategoryGvModel) {
        val tv = find<TextView>(R.id.item_searchCategoriesGvTv, convertView)
        tv.text = model.categoryName
        // Colour follows model.isSelected, which is read on every bind, so flags cleared elsewhere
        // show once this grid redraws.
        if(model.isSelected){
            tv.setTextColor(Color.parseColor("#FF9000"))
            tv.setBackgroundResource(R.drawable.textview_yellow_light_single)
        }else{
            tv.setTextColor(Color.parseColor("#333333"))
            tv.setBackgroundResource(R.drawable.layer_bg_corner_item_single)
        }

        convertView?.setOnClickListener {
            // Clicking an unselected cell clears the others first, so at most one cell here is
            // selected. Clicking the selected cell skips the clear, and if performClick leaves it
            // deselected the click ends in cancel.
            if (!mSelectManager.isSelected(position)) mSelectManager.clearSelected()
            mSelectManager.performClick(position)
            // The tab recorded from the last click is reset to grey first. The current tab turns
            // orange only if this cell is now selected, and it is then remembered for the next
            // click.
            updateTabTv(models.tabAdapter, models.lastSelectTabPosition, false)
            updateTabTv(models.tabAdapter, models.selectTabPosition, mSelectManager.isSelected(position))
            models.lastSelectTabPosition = models.selectTabPosition
            for((_, value) in models.map){
                if(value.itemAdapter != this){
                    value.itemAdapter?.mSelectManager?.clearSelected()
                }
            }
            // Clear the selections under every tab except the selected one
            for (i in models.tabAdapter?.data!!.indices) {
                val result = models.tabAdapter?.data!![i]
                if(i != models.selectTabPosition){
                    result.children.forEach { listModel -> listModel.children.forEach {
                        it.isSelected = false
                    }
                    }
                }
            }

            if(models.listener !=null){
                if(mSelectManager.isSelected(position)){
                    models.listener?.onItem(position, model)

                }else{
                    models.listener?.cancel()
                }

            }
        }


    }

    private fun updateTabTv(tabAdapter: SearchCategoriesTabAdapter?, selectTabPosition: Int, orange: Boolean) {
        // A value of -1 marks no recorded tab. isOrange is stored on the data and also painted on
        // the current item view, which may be null.
        if (selectTabPosition != -1 && tabAdapter != null) {
            tabAdapter.data[selectTabPosition].isOrange = orange
            val tv = tabAdapter.getItemView(selectTabPosition)?.findViewById<TextView>(R.id.item_searchcategoriestab_tv)
            if (orange) {
                tv?.setTextColor(Color.parseColor("#FF9000"))
            } else {
                tv?.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?) = R.layout.item_searchcategoriesgv
}
