/*
 * Binds one order item into a reused list row: its image, name, struck-through original price,
 * total, unit and quantity. The constructor flags shape each row. With isClick set, a tap opens a
 * product screen chosen by upgradeGiftFlag, and an add-to-cart button may show. Without it, the
 * unit and count columns are re-weighted and the count text is enlarged.
 */
package com.belviria.mall.main.my.order

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.util.GlideUtil
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.main.level.buy.detail.LevelProductDetailActivity
import com.belviria.mall.main.main.shop.ShopActivity

/**
 * isClick, upgradeGiftFlag and orderState are mutable and read on every bind, so a change affects
 * only rows bound afterwards.
 */
class OrderItemAdapter(listModel: List<OrderItemModel>, activity: Activity, var isClick: Boolean = false, var upgradeGiftFlag: Int = 0, var orderState: Int = 0) : BaseAdapter<OrderItemModel>(listModel, activity) {

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: OrderItemModel) {

        val item_orderitem_image = BaseSDAdapter.find(R.id.item_orderitem_image, convertView) as ImageView
        val tiem_orderitem_name = BaseSDAdapter.find(R.id.tiem_orderitem_name, convertView) as TextView
        val tiem_orderitem_originalPrice = BaseSDAdapter.find(R.id.tiem_orderitem_originalPrice, convertView) as TextView
        val item_orderItem_totalAmount = BaseSDAdapter.find(R.id.item_orderItem_totalAmount, convertView) as TextView
        val item_orderItem_goodsUnitName = BaseSDAdapter.find(R.id.item_orderItem_goodsUnitName, convertView) as TextView
        val item_orderItem_count = BaseSDAdapter.find(R.id.item_orderItem_count, convertView) as TextView
        val addCar = BaseSDAdapter.find(R.id.addCar, convertView) as TextView

        GlideUtil.setImageView(model.imgUrl, item_orderitem_image, false, 0, 0, R.drawable.icon_err_shop_item2, R.drawable.icon_def_shop_item2, mActivity)
        tiem_orderitem_name.text = model.goodsName

        //设置中划线
        val ssb = SpannableString(Html.fromHtml("&yen " + model.originalPrice))
        // The span runs from 0 to the length of the same parsed text, so the whole price string,
        // currency prefix included, is struck through.
        ssb.setSpan(StrikethroughSpan(), 0, Html.fromHtml("&yen " + model.originalPrice).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tiem_orderitem_originalPrice.text = ssb

        item_orderItem_totalAmount.text = Html.fromHtml("&yen " + model.totalAmount)
        // An empty unit name leaves the field blank, and any other value is shown after a slash;
        // for example, "box" becomes "/box".
        if (model.goodsUnitName == "") {
            item_orderItem_goodsUnitName.text = ""
        } else {
            item_orderItem_goodsUnitName.text = "/" + model.goodsUnitName
        }

        item_orderItem_count.text = "x" + model.totalCount

        if (isClick) {
            // The button is made visible only when orderState is positive and upgradeGiftFlag is
            // 0. Its click posts goodsId and goodsSkuId to the cart API.
            if ( orderState > 0 && upgradeGiftFlag == 0){
                addCar.visibility = View.VISIBLE
                addCar.setOnClickListener {
                    Api.addCart(goodsId = model.goodsId, goodsSkuId = model.goodsSkuId)
                }
            }

            // A tap passes goodsId in a Bundle. upgradeGiftFlag 0 opens ShopActivity, and any
            // other value opens LevelProductDetailActivity.
            convertView?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("goodsId", model.goodsId)
                if (upgradeGiftFlag == 0){
                    startActivity(ShopActivity::class.java, bundle)
                } else {
                    startActivity(LevelProductDetailActivity::class.java, bundle)
                }
            }
        }else {
            // These params assume a LinearLayout parent. The unit name gets weight 1 and the count
            // 0.1, so the unit takes most of the spare width.
            item_orderItem_goodsUnitName.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            item_orderItem_count.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f)
            item_orderItem_count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
    }

    /**
     * Every position uses the same row layout.
     */
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_orderitem
    }
}
