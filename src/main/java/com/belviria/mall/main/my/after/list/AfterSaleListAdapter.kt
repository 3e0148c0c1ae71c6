/*
 * Binds each OrderItemModel to one after-sales row built from item_aftersalelist, writing the
 * goods name into the row's name text view. The list and activity pass straight to
 * BaseRecyclerAdapter.
 */
package com.belviria.mall.main.my.after.list

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.belviria.mall.R
import com.belviria.mall.main.my.order.OrderItemModel

class AfterSaleListAdapter(listModel: ArrayList<OrderItemModel>, mActivity: Activity) : BaseRecyclerAdapter<OrderItemModel>(listModel, mActivity) {

    /**
     * model is the record for this row; each view is fetched from the holder by its id in the row
     * layout.
     */
    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: OrderItemModel, payloads: MutableList<Any?>?) {
        val name = holder.getView<TextView>(R.id.item_aftersale_name)
        val type = holder.getView<TextView>(R.id.item_aftersale_type)
        val dest = holder.getView<TextView>(R.id.item_aftersale_dest)
        val number = holder.getView<TextView>(R.id.item_aftersale_number)
        val size = holder.getView<TextView>(R.id.item_aftersale_size)
        val time = holder.getView<TextView>(R.id.item_aftersale_time)
        val image = holder.getView<ImageView>(R.id.item_aftersale_image)
        val chat = holder.getView<LinearLayout>(R.id.item_aftersale_chat)

        name.text = model.goodsName


    }

    /**
     * Layout for every row; the ids read in onBindItemHolder must exist in it, or getView has
     * nothing to return.
     */
    override fun getLayoutId() = R.layout.item_aftersalelist


}
