/*
 * List adapter showing addresses as swipeable rows for choosing a delivery address. Tapping a row
 * stores its id in choiceId and its record in choiceData, and tells the select manager (set to
 * SINGLE_MUST_ONE_SELECTED) and the optional ClickListener. It then redraws so only the row with
 * the matching id gets the highlighted background. Set-default and delete taps go to the optional
 * listener, and edit opens AddAddressActivity with type 2 and the record. slideList and
 * lastOpenIndex track swipe rows by position so that opening one closes the one opened before.
 */
package com.belviria.mall.main.my.order.details.update

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.manager.SDSelectManager
import com.welvetra.base.view.SlideLayout
import com.belviria.mall.R
import com.belviria.mall.main.my.address.HarvestAddressAdapter
import com.belviria.mall.main.my.address.HarvestAddressModel
import com.belviria.mall.main.my.address.add.AddAddressActivity

class UpdateDistributionTab1Adapter(
    listModel: List<HarvestAddressModel.Result>,
    mActivity: Activity,
    var listener: HarvestAddressAdapter.OnAddressSetDefaultListener? = null,
    private val clickListener: ClickListener? = null
) :
    BaseAdapter<HarvestAddressModel.Result>(listModel, mActivity) {

    var choiceData: HarvestAddressModel.Result? = null
    /**
     * Keyed by position and overwritten each time a row binds, so each key holds the SlideLayout
     * most recently bound for that position.
     */
    var slideList: MutableMap<Int, SlideLayout> = mutableMapOf()
    /**
     * -1 means no row has been opened yet, and it matches no position key.
     */
    var lastOpenIndex = -1
    /**
     * Compared with each row's id in bindData to choose the highlighted or plain background.
     */
    var choiceId = ""     //定位的id

    init {
        mSelectManager.mMode = SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_address
    }

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: HarvestAddressModel.Result) {
        val mSwipe = find(R.id.itemAddressSlide, convertView) as SlideLayout
        val tvName = find(R.id.item_address_name, convertView) as TextView
        val tvNumber = find(R.id.item_address_phone, convertView) as TextView
        val tvDefaultFlag = find(R.id.item_address_defaultFlag, convertView) as TextView
        val tvDetailAddress = find(R.id.item_address_detailAddress, convertView) as TextView
        val llSetDefault = find(R.id.item_address_setefault, convertView) as LinearLayout
        val ivDefaultFlag= find(R.id.item_address_defaultFlagIv, convertView) as ImageView
        val tvEdit= find(R.id.item_address_et, convertView) as TextView
        val tvDelete = find(R.id.item_address_delete, convertView) as LinearLayout
        val itemLl = find(R.id.item_address_ll, convertView) as LinearLayout

        tvName.text = model.name
        tvNumber.text = model.mobile
        tvDetailAddress.text = model.areaName + model.detailAddress
        // Only a defaultFlag of 1 counts as default; any other value hides the label and shows the
        // unselected icon.
        if (model.defaultFlag==1) {
            tvDefaultFlag.visibility=View.VISIBLE
            ivDefaultFlag.setImageResource(R.drawable.icon_xuanzhong)
        }else{
            tvDefaultFlag.visibility=View.GONE
            ivDefaultFlag.setImageResource(R.drawable.icon_weixuanzhong)
        }

        llSetDefault.setOnClickListener { listener?.onSetDefault(model) }
        //删除
        tvDelete.setOnClickListener { listener?.onDelete(model) }


        // Both branches set the background, so a reused row view never keeps the highlight left
        // from another address.
        if (choiceId == model.id) {
            itemLl.setBackgroundResource(R.drawable.textview_orange_white_single)
        }
        else {
            itemLl.setBackgroundResource(R.drawable.layer_white_corner_item_single)
        }

        tvEdit.setOnClickListener {

            val bundle = Bundle()
            bundle.putInt("type",2)
            bundle.putSerializable("model",model)
            startActivity(AddAddressActivity::class.java, bundle)
        }

        // choiceId must be set before notifyDataSetChanged so the redraw highlights the tapped
        // row; the click listener runs before choiceData is updated.
        itemLl.setOnClickListener {
            choiceId = model.id
            mSelectManager.performClick(position)
            clickListener?.onClick(model)
            choiceData = model

            notifyDataSetChanged()

        }

        mSwipe.setOpenListener(object : SlideLayout.OnOpenListener {
            override fun onOpen(open: Boolean) {
                if (open) {
                    // Only the row at lastOpenIndex is closed, and only if it is a different row;
                    // e.g. with row 2 open, opening row 5 closes row 2 and sets lastOpenIndex to
                    // 5.
                    slideList.forEach {
                        if (it.key == lastOpenIndex) {
                            if (lastOpenIndex != position) {
                                it.value.open(false)
                            }
                        }
                    }
                    lastOpenIndex = position
                }
            }
        })

        // Registering the row lets a later open of another row find and close this one.
        slideList.put(position, mSwipe)

    }

    interface ClickListener {
        fun onClick(data: HarvestAddressModel.Result)
    }
}
