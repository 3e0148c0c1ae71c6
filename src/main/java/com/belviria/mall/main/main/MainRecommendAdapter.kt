/*
 * Binds quality recommendation items into rows of item_mainrecommend, filling in the image with
 * placeholders, the name, the unit and three formatted prices. Each row also gets an add-to-cart
 * button and a row click that opens the goods page. MainPresenter builds a new instance of this
 * adapter for every recommendation response.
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

class MainRecommendAdapter(
    listModel: List<MainRecommendModel.ResultModel.QualityRecommendModel>,
    activity: Activity
) :
    BaseAdapter<MainRecommendModel.ResultModel.QualityRecommendModel>(listModel, activity) {
    override fun getLayoutId(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): Int {
        // Every position uses the same layout, whatever the arguments.
        return R.layout.item_mainrecommend
    }

    /**
     * Views are looked up in convertView on each bind and both listeners are reassigned, so a
     * recycled row always acts on its current model.
     */
    override fun bindData(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        model: MainRecommendModel.ResultModel.QualityRecommendModel
    ) {
        val iv = BaseSDAdapter.find<ImageView>(R.id.item_mainrecommend_iv, convertView)
        val name = BaseSDAdapter.find<TextView>(R.id.item_mainrecommend_name, convertView)
        val originalPrice = BaseSDAdapter.find<TextView>(R.id.item_mainrecommend_originalPrice, convertView)
        val retailPrice = BaseSDAdapter.find<TextView>(R.id.item_mainrecommend_retailPrice, convertView)
        val sharingMakes = BaseSDAdapter.find<TextView>(R.id.item_mainrecommend_sharingMakes, convertView)
        val addCart = BaseSDAdapter.find<ImageView>(R.id.item_mainrecomment_addcart, convertView)
        val unitName = BaseSDAdapter.find<TextView>(R.id.itemUnitName, convertView)
        // A unit of "kg" shows as "/kg". An empty unit writes "" so a recycled row does not keep
        // the previous unit.
        if (model.unitName.length > 0) {
            unitName.text = "/" + model.unitName
        } else {
            unitName.text = ""
        }
        // errorImageId and placeholderImageId give the item placeholders used when the image fails
        // or has not loaded yet.
        GlideUtil.setImageView(
            model.imgUrl,
            iv,
            errorImageId = R.drawable.icon_err_shop_item,
            placeholderImageId = R.drawable.icon_def_shop_item
        )
        name.text = model.name
        // One MoneyUtil is used per bind: underLine styles the original price, and amountSymbol
        // formats the retail price and sharingMakes.
        MoneyUtil().apply {
            underLine(model.originalPrice, originalPrice)
            amountSymbol(model.retailPrice, retailPrice)
            amountSymbol(model.sharingMakes, sharingMakes)
        }
        addCart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Adds the shown SKU along with its goods id. Because the button has its own
                // listener, tapping it does not also trigger the row click.
                Api.addCart(goodsId = model.goodsId, goodsSkuId = model.skuId)
            }
        })
        convertView?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    //跳到商品详情
                    bundle.putString("goodsId", model.goodsId)
                    // Uses the same "goodsId" key that scanText passes to ShopActivity.
                    startActivity(ShopActivity::class.java, bundle)
                }
            })
        }
    }
}
