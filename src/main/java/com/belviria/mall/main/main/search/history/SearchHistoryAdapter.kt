/*
 * Shows plain strings as history rows. Each row inflates item_searchhistory, and bindData writes
 * the string at that position into the row's TextView. Clicks are not handled here; the presenter
 * attaches them through setListenerItemClick.
 */
package com.belviria.mall.main.main.search.history

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

class SearchHistoryAdapter(listModel: List<String>, activity: Activity) :
    BaseAdapter<String>(listModel,activity) {
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_searchhistory
    }

    override fun bindData(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        model: String
    ) {
        BaseSDAdapter.find<TextView>(R.id.item_searchhistory_tv, convertView).setText(model)
    }
}
