/*
 * Shows a list of image strings as rows: every row uses the item_details layout, and each row's
 * string is passed with that row's ImageView to GlideUtil for loading.
 */
package com.belviria.mall.main.main.shop.details

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.util.GlideUtil
import com.belviria.mall.R

class DetailsAdapter(listModel: List<String>, activity: Activity) :
    BaseAdapter<String>(listModel, activity) {
    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_details
    }

    override fun bindData(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        model: String
    ) {
        // The cast expects item_details to hold an ImageView with this id, or binding throws.
        var item_details_iv = BaseSDAdapter.find(R.id.item_details_iv, convertView) as ImageView
        GlideUtil.setImageView(model,item_details_iv)
    }
}
