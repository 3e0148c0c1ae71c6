/*
 * Adapter that shows each category entry as an icon and a name from item_maintab, and opens
 * CategoryActivity with the tapped entry. bindData finds both views in the row and loads imgUrl
 * through GlideUtil, using the same drawable as placeholder and error image. It then attaches the
 * click listener, and every position uses one layout.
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
import com.belviria.mall.R
import com.belviria.mall.main.main.category.CategoryActivity

class MainTabAdapter(listModel: List<MainTabModel.ResultModel>, activity: Activity) :
    BaseAdapter<MainTabModel.ResultModel>(listModel, activity) {

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: MainTabModel.ResultModel) {
        val mainTabIv: ImageView = BaseSDAdapter.find(R.id.item_maintabIv, convertView)
        val mainTabTv: TextView = BaseSDAdapter.find(R.id.item_maintabTv, convertView)

        GlideUtil.setImageView(model.imgUrl,mainTabIv,errorImageId = R.drawable.icon_err_fenlei, placeholderImageId = R.drawable.icon_err_fenlei)
        mainTabTv.text = model.categoryName

        // Each bind replaces any earlier listener with one that captures this position's model. If
        // convertView is null, the ?. skips this.
        convertView?.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                // putSerializable accepts the entry only because MainTabModel.ResultModel
                // implements Serializable, and the "model" key is what links it to the receiving
                // screen.
                bundle.putSerializable("model",model)
                startActivity(CategoryActivity::class.java,bundle)
            }

        })
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_maintab
    }
}
