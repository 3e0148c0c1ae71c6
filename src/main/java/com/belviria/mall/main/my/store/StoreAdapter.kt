/*
 * Binds each store Result to an item_store row, filling in its name and address. Tapping the row's
 * navigation area opens a bottom navigation dialog built from that store's coordinates and name.
 */
package com.belviria.mall.main.my.store

import android.app.Activity
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogNavigation
import com.zhy.autolayout.AutoLinearLayout

class StoreAdapter(listModel: ArrayList<StoreModel.Result>, mActivity: Activity) : BaseRecyclerAdapter<StoreModel.Result>(listModel, mActivity) {
    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: StoreModel.Result, payloads: List<Any>) {
        val name = holder.getView<TextView>(R.id.item_store_name)
        val address = holder.getView<TextView>(R.id.item_store_address)
        val navigation = holder.getView<AutoLinearLayout>(R.id.navigation)
        name.text = model.storeName
        address.text = model.address
        // Latitude and longitude are strings, parsed with Double.valueOf only when tapped, so a
        // blank or non-numeric value throws NumberFormatException at click time, not during
        // binding.
        navigation.setOnClickListener { DialogNavigation(java.lang.Double.valueOf(model.latitude), java.lang.Double.valueOf(model.longitude), model.storeName).showBottom(true) }
    }

    override fun getLayoutId(): Int = R.layout.item_store

}
