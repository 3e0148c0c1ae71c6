/*
 * Fills each recommended-goods row from one RecomedModel.Result using the item_mainnew layout that
 * getLayoutId returns. GlideUtil loads the image with error and placeholder drawables, and the
 * name, unit and three prices are then formatted. Each bind also attaches two click handlers: the
 * cart icon calls Api.addCart with the item's goodsId and skuId, and the whole row opens
 * ShopActivity with goodsId in a Bundle.
 */
package com.belviria.mall.main.cart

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

class RecommendAdapter(listModel: List<RecomedModel.Result>, activity: Activity) :
    BaseAdapter<RecomedModel.Result>(listModel, activity) {

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: RecomedModel.Result) {
        // Each lookup is cast directly, so a view missing from the row or of another type makes
        // the cast throw.
        val iv = BaseSDAdapter.find(R.id.item_mainrecommend_iv, convertView) as ImageView
        val name = BaseSDAdapter.find(R.id.item_mainrecommend_name, convertView) as TextView
        val originalPrice = BaseSDAdapter.find(R.id.item_mainrecommend_originalPrice, convertView) as TextView
        val retailPrice = BaseSDAdapter.find(R.id.item_mainrecommend_retailPrice, convertView) as TextView
        val sharingMakes = BaseSDAdapter.find(R.id.item_mainrecommend_sharingMakes, convertView) as TextView
        val symbol = BaseSDAdapter.find(R.id.item_mainnew_symbol, convertView) as TextView
        val addCart = BaseSDAdapter.find(R.id.item_lik_addcart, convertView) as ImageView
        val unitName = BaseSDAdapter.find(R.id.price_unit, convertView) as TextView
        GlideUtil.setImageView(
            model.imgUrl,
            iv,
            false,
            0,
            0,
            R.drawable.icon_err_shop_item2,
            R.drawable.icon_def_shop_item2
        )
        name.text = model.name
        // With an empty unitName, this TextView's text is cleared.
        if (model.unitName.length > 0)
            // For example, unitName "box" shows as "/box".
            unitName.text = "/" + model.unitName
        else unitName.text = ""
        //划线的价格
        MoneyUtil().underLine(model.originalPrice, originalPrice)
        //零售价
        retailPrice.text = model.retailPrice.toString()
        //分享赚
        MoneyUtil().amountSymbol(model.sharingMakes, sharingMakes)
        //设置符号
        MoneyUtil().symbol(symbol)
        // Listeners are set on every bind and replace any earlier listener on the same view, so
        // each handler captures this call's model.
        addCart.setOnClickListener {
            //商品添加到购物车
            Api.addCart(goodsId = model.goodsId, goodsSkuId = model.skuId)
        }
        convertView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("goodsId", model.goodsId)
            startActivity(ShopActivity::class.java, bundle)
        }
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_mainnew
    }


}
