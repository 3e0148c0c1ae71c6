/*
 * Binds each arrival-date entry to a row of the order-time layout, showing its date and colouring
 * the row by the entry's selection flag. A selected row is black on white; any other row is grey
 * on a pale background.
 */
package com.belviria.mall.main.my.order.delivery

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

class OrderTimeAdapter(listModel: List<OrderStoryTimeModel.Result>, activity: Activity) :
    BaseAdapter<OrderStoryTimeModel.Result>(listModel, activity) {
    override fun bindData(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        model: OrderStoryTimeModel.Result
    ) {
        val tv_item_ordertime_tv: TextView = BaseSDAdapter.find(R.id.item_ordertime_tv, convertView)
        tv_item_ordertime_tv.text = model.arrivalDate
        // Both branches set both the text and the background colour, so a recycled convertView
        // never keeps the previous item's highlight.
        if (model.isSelected) {
            tv_item_ordertime_tv.setTextColor(Color.parseColor("#FF000000"))
            tv_item_ordertime_tv.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        } else {
            tv_item_ordertime_tv.setTextColor(Color.parseColor("#FF666666"))
            tv_item_ordertime_tv.setBackgroundColor(Color.parseColor("#FFF8F9FE"))
        }

    }

    /**
     * Every position uses the same layout, the one OrderTimeItemAdapter also uses.
     */
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.tiem_ordertime
    }

}
