/*
 * Shows search-result records as product cards in the level purchase flow, and opens the level
 * product detail screen when a card is tapped. Each bind loads the list image through GlideUtil
 * with error and placeholder drawables. It fills in the name, the prices, the currency symbol and
 * an optional unit, and hides the cart and share-money controls. It then attaches a click handler
 * that carries the record id.
 */
package com.belviria.mall.main.level.buy

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.MoneyUtil
import com.belviria.mall.R
import com.belviria.mall.main.level.buy.detail.LevelProductDetailActivity
import com.belviria.mall.main.main.search.list.SearchListModel

class ChangeListProductAdapter(listModel: java.util.ArrayList<SearchListModel.Result.Record>, mActivity: Activity) : BaseRecyclerAdapter<SearchListModel.Result.Record>(listModel, mActivity) {
    override fun getLayoutId(): Int = R.layout.item_mainnew

    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: SearchListModel.Result.Record, payloads: List<Any>?) {
        val iv = holder.getView(R.id.item_mainrecommend_iv) as ImageView
        val name = holder.getView(R.id.item_mainrecommend_name) as TextView//标题
        val originalPrice = holder.getView(R.id.item_mainrecommend_originalPrice) as TextView//价格
        val retailPrice = holder.getView(R.id.item_mainrecommend_retailPrice) as TextView//价格
        val symbol = holder.getView(R.id.item_mainnew_symbol) as TextView//价格符号
        val priceUnit = holder.getView(R.id.price_unit) as TextView//计量单位
        val addcart = holder.getView(R.id.item_lik_addcart) as ImageView//加入购物车
        // This view is cast as nullable, so a layout without R.id.item just skips the click
        // handler further down instead of crashing.
        val itemLayout = holder.getView(R.id.item) as LinearLayout?//整个
        val shareMoney = holder.getView(R.id.shareMoney) as LinearLayout//分享返现

        GlideUtil.setImageView(model.goodsListImgUrl, iv, false, 0, 0, R.drawable.icon_err_shop_item2, R.drawable.icon_def_shop_item2)
        // The unit is shown only when unitName is non-empty; otherwise the recycled view is cleared.
        if (model.unitName.isNotEmpty()) {
            priceUnit.text = "/" + model.unitName
        } else priceUnit.text = ""
        name.text = model.name

        // The retail price is shown in its raw toString form, while the original price is passed
        // to MoneyUtil.underLine together with its TextView.
        retailPrice.text = model.retailPrice.toString()
        MoneyUtil().underLine(model.originalPrice, originalPrice)

        MoneyUtil().symbol(symbol)

        // Both controls are hidden on every bind, so a recycled view never shows them in this
        // list.
        addcart.visibility = View.GONE
        shareMoney.visibility = View.GONE

        itemLayout?.setOnClickListener {
            val bundle = Bundle()
            // The record id goes in the Bundle under the key "goodsId" for
            // LevelProductDetailActivity.
            bundle.putString("goodsId", model.id)
            startActivity(LevelProductDetailActivity::class.java, bundle)
        }

    }

}
