/*
 * Fills one row of the item_parameter layout per ParameterModel: getLayoutId gives the same row
 * layout for every position, and bindData finds the key and value text views in that row and
 * writes the model's showName and value into them.
 */
package com.belviria.mall.main.main.shop.parameter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

class ParameterAdapter(listModel: MutableList<ParameterModel>, activity: Activity) : BaseAdapter<ParameterModel>(listModel, activity) {
    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: ParameterModel) {
        val keyTv : TextView = BaseSDAdapter.find(R.id.itemParameterKey,convertView)
        val valueTv : TextView = BaseSDAdapter.find(R.id.itemParameterValue,convertView)
        keyTv.setText(model.showName)
        valueTv.setText(model.value)

    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_parameter
    }


}
