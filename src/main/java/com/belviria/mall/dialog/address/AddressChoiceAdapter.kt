/*
 * Shows each AddressSelectModel.Result as one item_addressselect row with its name, coloured
 * orange when its id equals the adapter's chosen id and grey otherwise. AddressChoiceDialog builds
 * a new adapter for each level, and on a tap it updates the id and then calls notifyDataSetChanged
 * to move the highlight.
 */
package com.belviria.mall.dialog.address

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R
import com.belviria.mall.main.my.address.select.AddressSelectModel

/**
 * 行政区域选择适配器
 */
class AddressChoiceAdapter(listModel: List<AddressSelectModel.Result>, activity: Activity,choiceId: String) :
    BaseAdapter<AddressSelectModel.Result>(listModel, activity) {

    /**
     * This value is public and mutable so that the dialog can change the highlighted row without
     * building a new adapter. An empty string highlights nothing, as long as no item's id is
     * empty.
     */
    var id:String=""
    init {
       this.id = choiceId
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_addressselect
    }

    override fun bindData(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        model: AddressSelectModel.Result
    ) {
        val name =
            BaseSDAdapter.find<TextView>(R.id.item_addressSelect_Tv, convertView)
        // Only the row whose id matches exactly gets the highlight colour.
        if (model.id == id) {
            name.setTextColor(Color.parseColor("#FFA200"))
        } else {
            name.setTextColor(Color.parseColor("#333333"))
        }
        name.text = model.name
    }
    
}
