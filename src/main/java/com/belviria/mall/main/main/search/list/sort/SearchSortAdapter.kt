/*
 * Renders the sort options as rows, with single-selection handled by the inherited select manager.
 * Each row's text and divider view are colored by the model's selected flag, and the last row
 * hides its divider. A tap first passes the position to the select manager, then reports the
 * position and model to the listener.
 */
package com.belviria.mall.main.main.search.list.sort

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.manager.SDSelectManager
import com.belviria.mall.R

class SearchSortAdapter(listModel: MutableList<SearchSortModel>, activity: Activity, var listener: SearchSortFragment.OnSearchSortItemClickListener? = null) : BaseAdapter<SearchSortModel>(listModel, activity) {

    init {
        // Single-selection mode is set before index 0 is selected, so the first option is the
        // initial choice.
        mSelectManager.setMMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED)
        mSelectManager.setSelected(0, true)
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_searchsort
    }

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: SearchSortModel) {

        val tvSearchsort = BaseSDAdapter.find<View>(R.id.item_searchsort_tv, convertView) as TextView
        val viewSearchsort = BaseSDAdapter.find<View>(R.id.item_searchsort_view, convertView)
        tvSearchsort.text = model.name
        if (model.isSelected()){
            tvSearchsort.setTextColor(Color.parseColor("#FF9000"))
            viewSearchsort.setBackgroundColor(Color.parseColor("#FF9000"))
        }else{
            tvSearchsort.setTextColor(Color.parseColor("#555555"))
            viewSearchsort.setBackgroundColor(Color.parseColor("#555555"))
        }
        // Only the last row hides the divider. With the presenter's four options, positions 0 to 2
        // show it and position 3 does not.
        if (position < mListModel.size - 1) {
            //需要显示分割线
            viewSearchsort.visibility = View.VISIBLE
        } else {
            viewSearchsort.visibility = View.GONE
        }
        // The select manager is updated before the listener is called, so selection changes come
        // first.
        convertView?.setOnClickListener {
            mSelectManager.performClick(position)

            //item点击监听回调
            listener?.onItem(position, model)
        }
    }
}
