/*
 * Fills a grid of categories with a name and an image per cell, and makes each cell open
 * CategorySearchActivity. It keeps the two parent ids it was built with, so a tap can pass the
 * full three-id path.
 */
package com.belviria.mall.main.main.category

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
import com.belviria.mall.main.main.search.CategorySearchActivity

class CategoryGvAdapter(listModel: MutableList<CategoryGvModel>, activity: Activity, var categoryId:String, var categoryId2:String)
: BaseAdapter<CategoryGvModel>(listModel, activity){


    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: CategoryGvModel) {
        val tv: TextView = BaseSDAdapter.find(R.id.item_categorygv_name, convertView) as TextView
        val iv: ImageView = BaseSDAdapter.find(R.id.item_categorygv_iv, convertView) as ImageView
        tv.text = model.categoryName
        // Loads imgUrl into the cell, passing icon_err_fenlei for both drawable slots.
        GlideUtil.setImageView(model.imgUrl, iv, false, 0, 0, R.drawable.icon_err_fenlei, R.drawable.icon_err_fenlei, null)
        // The listener is replaced on every bind, so a recycled cell always opens the model it
        // currently shows.
        convertView?.setOnClickListener {
            val bundle = Bundle()
            // categoryId1 and categoryId2 come from the constructor, while categoryId3 and
            // categoryName come from the tapped cell.
            bundle.putString("categoryId1",categoryId)
            bundle.putString("categoryName",model.categoryName)
            bundle.putString("categoryId2",categoryId2)
            bundle.putString("categoryId3",model.id)
            startActivity(CategorySearchActivity::class.java, bundle)
        }
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int = R.layout.item_categorygv
}
