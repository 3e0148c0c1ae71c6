/*
 * Fills each row of the region list with that region's name; the base adapter holds the list and
 * activity and calls back here for each position's layout and binding.
 */
package com.belviria.mall.main.my.address.select

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

class AddressSelectAdapter(listModel: MutableList<AddressSelectModel.Result>, activity: Activity) : BaseAdapter<AddressSelectModel.Result>(listModel, activity) {
    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: AddressSelectModel.Result) {
        // The label is looked up inside the row view given for this position.
        var item_addressSelect_Tv : TextView = BaseSDAdapter.find(R.id.item_addressSelect_Tv, convertView)
        item_addressSelect_Tv.setText(model.name)
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_addressselect
    }

}
