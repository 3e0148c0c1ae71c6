/*
 * Shows each goods line of an order-delivery list as a row and lets the user change its quantity
 * in place. A row is filled from an OrderModel.Record: GlideUtil loads the image, and the original
 * price is shown struck through beside the retail price and unit. Clicks on `plus` and `jian`
 * parse the number in `lenght` and write the new value to the record's count. They then call the
 * optional listener, so the owner can react (for example by recomputing a total), before updating
 * the text and icon.
 */
package com.belviria.mall.main.my.order.delivery

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.util.GlideUtil
import com.belviria.mall.R

class OrderDeliveryAdapter(listModel: List<OrderModel.Record>,
                           activity: Activity,
                           var listener: OnUpdateCountListener? = null,
                           var upgradeGiftFlag: Int = 0) :
        BaseAdapter<OrderModel.Record>(listModel, activity) {

    /**
     * Every row uses the same layout, whatever its position.
     */
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup): Int {
        return R.layout.item_orderdelivery
    }

    /**
     * Called after a record's count has been changed, so an implementer that reads the records
     * already sees the new value.
     */
    interface OnUpdateCountListener{
        fun updateCount()
    }


    override fun bindData(position: Int, convertView: View, parent: ViewGroup, model: OrderModel.Record) {
        var jian = find<ImageView>(R.id.item_cate_jian,convertView)
        var plus = find<ImageView>(R.id.item_cate_jia,convertView)
        var lenght = find<TextView>(R.id.item_cate_lenght,convertView)
        var imageView = find<ImageView>(R.id.item_cart_image,convertView)
        var nameTv = find<TextView>(R.id.item_cart_name,convertView)
        var originalPriceTv = find<TextView>(R.id.item_cart_originalPrice,convertView)
        var retailPriceTv = find<TextView>(R.id.item_cart_retailPrice,convertView)
        var unitNameTv = find<TextView>(R.id.item_cart_unitName,convertView)

        GlideUtil.setImageView(model.imgUrl, imageView,
                errorImageId = R.drawable.icon_err_shop_item2,
                placeholderImageId = R.drawable.icon_def_shop_item2)
        nameTv.text = model.goodsName
        // The strikethrough covers the whole text, so a price of 12.5 gives "￥12.5" with a span
        // from 0 to 5.
        var string = SpannableString("￥${model.originalPrice}")
        string.setSpan(StrikethroughSpan(), 0, "￥${model.originalPrice}".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        originalPriceTv.text = string
        retailPriceTv.text = model.retailPrice.toString()
        unitNameTv.text = "/${model.unitName}"
        lenght.text = model.count.toString()
        updateJianHaoImage(jian, lenght)
        plus.setOnClickListener {
            // The new value comes from the shown text, not from model.count, so each click writes
            // both to keep them equal.
            var length = Integer.parseInt(lenght.text.toString()) + 1
            model.count = length
            listener?.updateCount()
            lenght.text = length.toString()
            updateJianHaoImage(jian, lenght)
        }
        jian.setOnClickListener {
            // At a count of 1 this click does nothing, so this button never takes the count below
            // 1.
            if (Integer.parseInt(lenght.text.toString()) > 1) {
                var length = Integer.parseInt(lenght.text.toString()) - 1
                model.count = length
                listener?.updateCount()
                lenght.text = length.toString()
                updateJianHaoImage(jian, lenght)
            }
        }
    }

    /**
     * Sets one icon on `jian` when the text is exactly "1", the value at which its click has no
     * effect, and another icon for any other value.
     */
    private fun updateJianHaoImage(jian: ImageView, lenght: TextView) {
        if (lenght.text == "1") {
            jian.setImageResource(R.drawable.icon_jianhaobunengdianji)
        } else {
            jian.setImageResource(R.drawable.icon_jianhao)
        }
    }
}
