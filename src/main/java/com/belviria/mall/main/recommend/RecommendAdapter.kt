/*
 * Adapter for the recommendation list: the base adapter holds the model list and activity, and
 * asks this class for each position's row layout, which is the same for every row.
 */
package com.belviria.mall.main.recommend

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.welvetra.base.base.BaseAdapter
import com.belviria.mall.R

class RecommendAdapter(listModel: ArrayList<RecommendModel>,mActivity: Activity) : BaseAdapter<RecommendModel>(listModel,mActivity) {

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_recommend
    }
    override fun bindData(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        model: RecommendModel
    ) {


    }


}
