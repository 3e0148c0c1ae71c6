/*
 * Binds each MainRecommendModel.ResultModel.NewLyAddedModel to a row of item_mainnew, the same
 * layout MainLikeAdapter uses, with the same view ids and fill steps. bindData sets the image,
 * name, prices, money symbol and unit label. It then adds a cart-icon handler that calls
 * Api.addCart with the goods and SKU ids, and a row handler that opens ShopActivity with goodsId
 * in a Bundle. The model type must expose imgUrl, name, originalPrice, retailPrice, sharingMakes,
 * unitName, goodsId and skuId for this binding to work.
 */
package com.belviria.mall.main.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.MoneyUtil
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.main.main.shop.ShopActivity

class MainNewAdapter (listModel: List<MainRecommendModel.ResultModel.NewLyAddedModel>, activity: Activity) : BaseAdapter<MainRecommendModel.ResultModel.NewLyAddedModel>(listModel, activity){
    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: MainRecommendModel.ResultModel.NewLyAddedModel) {
        // The casts need item_mainnew to hold these ids with these view types; a mismatch throws
        // while binding.
        val item_mainrecommend_iv = BaseSDAdapter.find(R.id.item_mainrecommend_iv, convertView) as ImageView
        val item_mainrecommend_name = BaseSDAdapter.find(R.id.item_mainrecommend_name, convertView) as TextView
        val item_mainrecommend_originalPrice = BaseSDAdapter.find(R.id.item_mainrecommend_originalPrice, convertView) as TextView
        val item_mainrecommend_retailPrice = BaseSDAdapter.find(R.id.item_mainrecommend_retailPrice, convertView) as TextView
        val item_mainrecommend_sharingMakes = BaseSDAdapter.find(R.id.item_mainrecommend_sharingMakes, convertView) as TextView
        val item_mainnew_symbol = BaseSDAdapter.find(R.id.item_mainnew_symbol, convertView) as TextView
        val iv_addcart = BaseSDAdapter.find(R.id.item_lik_addcart, convertView) as ImageView
        val price_unit = BaseSDAdapter.find(R.id.price_unit, convertView) as TextView

        GlideUtil.setImageView(model.imgUrl, item_mainrecommend_iv, errorImageId = R.drawable.icon_err_shop_item2, placeholderImageId = R.drawable.icon_def_shop_item2)
        item_mainrecommend_name.text = model.name
        MoneyUtil().underLine(model.originalPrice, item_mainrecommend_originalPrice)
        // A Double in a string template keeps its decimal: 8.0 shows as "8.0" and 8.25 as "8.25".
        item_mainrecommend_retailPrice.text = "${model.retailPrice}"
        MoneyUtil().amountSymbol(model.sharingMakes, item_mainrecommend_sharingMakes)
        MoneyUtil().symbol(item_mainnew_symbol)
        // An empty unitName clears price_unit; "box" shows "/box".
        if(model.unitName.isNotEmpty()){
            price_unit.text = "/${model.unitName}"
        } else price_unit.text = ""
        // Setting the listeners on every bind replaces the previous ones, so a reused row acts on
        // its current model.
        iv_addcart.setOnClickListener {
            Api.addCart(goodsId = model.goodsId, goodsSkuId = model.skuId)
        }
        // A null convertView gets no row click, though the cart handler is still set.
        convertView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("goodsId", model.goodsId)
            startActivity(ShopActivity::class.java, bundle)
        }
    }

    /**
     * The position is not used, so all rows share item_mainnew.
     */
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_mainnew
    }
}
