package com.belviria.mall.main.my.after.list

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.belviria.mall.R
import com.belviria.mall.main.message.chat.ChatActivity
import com.welvetra.base.util.GlideUtil
import com.belviria.mall.main.my.order.OrderItemModel

/**
 * Rows are OrderItemModel, the same type as the records in AfterSaleListModel.Result.
 */
class AfterSaleListAdapter(listModel: ArrayList<OrderItemModel>, mActivity: Activity) : BaseRecyclerAdapter<OrderItemModel>(listModel, mActivity) {

    /**
     * Every row view is looked up and filled from the model on each bind.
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
        // The rest of the row: the order, the after-sales state (remark), the goods, and the way to service.
        number.text = "订单编号：" + model.orderCode
        type.text = model.remark
        GlideUtil.setImageView(model.imgUrl, image, false, 0, 0, R.drawable.icon_err_shop_item2, R.drawable.icon_def_shop_item2, mActivity)
        dest.text = model.goodsSkuName
        size.text = "x" + model.totalCount
        time.text = model.createTime
        chat.setOnClickListener { startActivity(ChatActivity::class.java) }


    }

    /**
     * Every row uses this one layout, which must contain all the ids looked up above.
     */
    override fun getLayoutId() = R.layout.item_aftersalelist


}
