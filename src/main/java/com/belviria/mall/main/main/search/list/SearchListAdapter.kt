/*
 * Binds one search-result record to a row of the item_categorysearch layout. Each bind loads the
 * product image, shows the name, unit and the three formatted amounts, and sets 20-unit side
 * margins on the row's inner layout. The cart icon calls Api.addCart with the record's id and
 * skuId. Tapping the whole row opens ShopActivity with the record's id as goodsId. The views are
 * looked up again from the holder on every bind.
 */
package com.belviria.mall.main.main.search.list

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
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.main.main.shop.ShopActivity

class  SearchListAdapter(listModel: java.util.ArrayList<SearchListModel.Result.Record>, mActivity: Activity)
    : BaseRecyclerAdapter<SearchListModel.Result.Record>(listModel, mActivity) {
    override fun getLayoutId(): Int {
        return R.layout.item_categorysearch
    }

    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: SearchListModel.Result.Record, payloads: List<Any>) {
        val imageView: ImageView = holder.getView(R.id.item_mainrecommend_iv) as ImageView
        val nameView: TextView = holder.getView(R.id.item_mainrecommend_name) as TextView
        val originalPriceView: TextView = holder.getView(R.id.item_mainrecommend_originalPrice) as TextView
        val retailPriceView: TextView = holder.getView(R.id.item_mainrecommend_retailPrice) as TextView
        val sharingMakesView: TextView = holder.getView(R.id.item_mainrecommend_sharingMakes) as TextView
        val llView: LinearLayout = holder.getView(R.id.item_categorysearch_ll) as LinearLayout
        val cartImageView: ImageView = holder.getView(R.id.item_categorysearch_cartIv) as ImageView
        val unitView: TextView = holder.getView(R.id.listUnit) as TextView


        // Uses separate drawables for the loading placeholder and the error image.
        GlideUtil.setImageView(model.goodsListImgUrl, imageView, errorImageId = R.drawable.icon_err_shop_item2, placeholderImageId = R.drawable.icon_def_shop_item2)       //图片
        nameView.setText(model.name);                                    //名字
        // An empty unit name clears the text explicitly, so that a recycled row does not keep the
        // unit of an earlier record; a unit name of "box" shows as "/box".
        if(model.unitName.length > 0) {                                                 //单位加显示
            unitView.setText("/" + model.unitName)
        } else unitView.setText("")
        // The original price goes through underLine and the current price through amountSymbol, so
        // the two are formatted differently.
        MoneyUtil().underLine(model.originalPrice, originalPriceView)              //原价
        MoneyUtil().amountSymbol(model.retailPrice, retailPriceView)            //现价

        MoneyUtil().amountSymbol(model.sharingMakes, sharingMakesView, "分享赚");   //分享赚

        // The margins are set again on every bind, not only once per holder.
        SDViewUtil.setViewMarginLeft(llView, 20)
        SDViewUtil.setViewMarginRight(llView, 20)

        // Nothing on screen changes after the add-to-cart call; this handler only calls
        // Api.addCart with 1, model.id and model.skuId.
        cartImageView.setOnClickListener {
            Api.addCart(1, model.id, model.skuId)
        }

        // The id goes into the Bundle under "goodsId", so ShopActivity must read that key.
        holder.setOnClickListener(View.OnClickListener {
            var bundle: Bundle = Bundle()
            bundle.putString("goodsId", model.id)
            this.startActivity(ShopActivity::class.java, bundle)
        })
    }
}
