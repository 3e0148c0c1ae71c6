/*
 * Binds each string of a list to the text view of an order-time row. It uses the same layout and
 * view id as OrderTimeAdapter but applies no selection styling.
 */
package com.belviria.mall.main.my.order.delivery

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

class OrderTimeItemAdapter(listModel: List<String>, activity: Activity) :
    BaseAdapter<String>(listModel, activity) {
    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: String) {
        // No colours are set here, so each row shows whatever the layout or a reused view already
        // has.
        val tv_item_ordertime_tv: TextView = BaseSDAdapter.find(R.id.item_ordertime_tv, convertView)
        tv_item_ordertime_tv.text = model

    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.tiem_ordertime
    }

}
