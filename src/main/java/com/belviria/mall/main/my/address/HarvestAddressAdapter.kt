/*
 * Binds each address record into a row with a swipe menu and shows whether it is the default.
 * Select, set-default and delete taps go to an optional listener, and edit taps open
 * AddAddressActivity with type 2 and the record. Rows share slideList and lastOpenIndex, so
 * opening one row's menu closes the menu opened before it.
 */
package com.belviria.mall.main.my.address

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.view.SlideLayout
import com.belviria.mall.R
import com.belviria.mall.main.my.address.add.AddAddressActivity

class HarvestAddressAdapter(
        listModel: ArrayList<HarvestAddressModel.Result>,
        activity: Activity,
        var listener: OnAddressSetDefaultListener? = null)
    : BaseRecyclerAdapter<HarvestAddressModel.Result>(listModel, activity) {

    /**
     * Keyed by adapter position. Entries are only put, never removed, so it holds one SlideLayout
     * for each position bound so far.
     */
    var slideList: MutableMap<Int, SlideLayout> = mutableMapOf()

    // position of the item whose slide menu was opened last
    var lastOpenIndex = -1

    override fun getLayoutId(): Int = R.layout.item_address

    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: HarvestAddressModel.Result, payloads: List<Any>?) {
        var slide = holder.getView(R.id.itemAddressSlide) as SlideLayout
        var name = holder.getView(R.id.item_address_name) as TextView
        var phone = holder.getView(R.id.item_address_phone) as TextView
        var defaultFlagView = holder.getView(R.id.item_address_defaultFlag) as TextView
        var detailAddress = holder.getView(R.id.item_address_detailAddress) as TextView
        var setDefaultLayout = holder.getView(R.id.item_address_setefault) as LinearLayout
        var defaultFlagIv = holder.getView(R.id.item_address_defaultFlagIv) as ImageView
        var editText = holder.getView(R.id.item_address_et) as TextView
        var deleteLayout = holder.getView(R.id.item_address_delete) as LinearLayout
        var itemLl = holder.getView(R.id.item_address_ll) as LinearLayout

        name.text = model.name
        phone.text = model.mobile
        // Area and detail text are joined with no separator between them.
        detailAddress.text = model.areaName + model.detailAddress
        if (model.defaultFlag == 1) {
            defaultFlagView.setVisibility(View.VISIBLE)
            defaultFlagIv.setImageResource(R.drawable.icon_xuanzhong)
        } else {
            defaultFlagView.setVisibility(View.GONE)
            defaultFlagIv.setImageResource(R.drawable.icon_weixuanzhong)
        }

        setDefaultLayout.setOnClickListener {
            listener?.onSetDefault(model)
        }
        deleteLayout.setOnClickListener {
            listener?.onDelete(model)
        }
        itemLl.setOnClickListener {
            listener?.onSelect(model)
        }
        editText.setOnClickListener {
            // The record goes in as Serializable, so HarvestAddressModel.Result must be
            // Serializable for putSerializable to accept it.
            var bundle = Bundle()
            bundle.putInt("type", 2)
            bundle.putSerializable("model", model)
            startActivity(AddAddressActivity::class.java, bundle)
        }
        // only one slide menu stays open: close the previously opened one
        slide.setOpenListener(object : SlideLayout.OnOpenListener {
            // The position is captured when the row is bound, so this reports the position the row
            // had at its last bind.
            override fun onOpen(open: Boolean) {
                if (open) {
                    for ((key, value) in slideList) {
                        // For example, if row 3 was opened last and row 5 now opens, the entry
                        // under key 3 is closed and lastOpenIndex becomes 5. Reopening row 5
                        // itself closes nothing.
                        if (key == lastOpenIndex && lastOpenIndex != position) {
                            value.open(false)
                        }
                    }
                    lastOpenIndex = position
                }
            }
        })
        // This is stored after the listener is set, so a later open on another row can find and
        // close this one by its position.
        slideList.put(position, slide)
    }

    interface OnAddressSetDefaultListener {
        fun onSelect(model: HarvestAddressModel.Result)
        fun onSetDefault(model: HarvestAddressModel.Result)
        fun onDelete(model: HarvestAddressModel.Result)
    }
}
