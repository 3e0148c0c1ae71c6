/*
 * Grid adapter for one brand's models. It styles each cell by its selection flag, and on tap it
 * updates its own select manager. It then writes the resulting state into the shared
 * SearchAdaptedModels object, clears selection in every other brand list held in that object's
 * map, and reports the outcome to the shared listener. The shared object must already hold the
 * current list adapter, position and listener, because each click reads them.
 */
package com.belviria.mall.main.main.search.list.adapted

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

class SearchAdaptedModelsNextAdapter(listModel: List<SearchAdaptedModelsNextModel>, activity: Activity, var mods: SearchAdaptedModels) : BaseAdapter<SearchAdaptedModelsNextModel>(listModel, activity) {
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_searchadaptedmodelsnext
    }

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: SearchAdaptedModelsNextModel) {
        val tv = BaseSDAdapter.find(R.id.iteSearchAdaptedModelsNextTv, convertView) as TextView
        tv.text = model.modelName
        // Cell views are recycled, so both branches reset color and background; otherwise a reused
        // cell would keep the previous item's highlight.
        if (model.isSelected) {
            tv.setTextColor(Color.parseColor("#FF9000"))
            tv.setBackgroundResource(R.drawable.textview_yellow_light_single)
        } else {
            tv.setTextColor(Color.parseColor("#666666"))
            tv.setBackgroundResource(R.drawable.layer_gray_corner_item_single)
        }
        convertView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSelectManager.performClick(position)

                // Sync the current list's selection; clear every other list
                mods.map.forEach { (_, next) ->
                    if(next.listAdapter == mods.listAdapter){
                        mods.listAdapter?.mSelectManager?.setSelected(mods.position, isSelect())
                    }else{
                        next.listAdapter?.let {
                            it.mSelectManager.clearSelected()
                            it.data.forEach{
                                it.modelList.forEach {
                                    it.isSelected = false
                                }
                            }
                        }
                    }
                }

                //点击回调
                mods.listener?.let {
                    // The state is read after performClick, so a tap that leaves this cell
                    // unselected reports cancel instead of an item.
                    if(mSelectManager.isSelected(position)){
                        it.onItem(position,model)
                    }else{
                        it.cancel()
                    }
                }
            }

        })
    }

    /**
     * Returns true when at least one model in this adapter's list is selected, and false for an
     * empty list; the result marks the owning brand row as selected or not.
     */
    private fun isSelect():Boolean{
        mListModel.forEach {
            if(it.isSelected){
                return true
            }
        }
        return false
    }
}
