/*
 * Presents delivery time choices as two linked lists: a left list of date entries and a right list
 * of the time slots for the selected entry. Clicking a left item marks it selected and builds a
 * fresh right-list adapter from that item's timeList. Clicking a slot reports arrivalDate plus the
 * slot, separated by a space, to the optional listener and closes the dialog. When the model list
 * is non-empty, the first entry is opened up front so that the right list is filled at once.
 */
package com.belviria.mall.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.main.my.order.delivery.OrderStoryTimeModel
import com.belviria.mall.main.my.order.delivery.OrderTimeAdapter
import com.belviria.mall.main.my.order.delivery.OrderTimeItemAdapter

class DialogOrderTime (timeModel: List<OrderStoryTimeModel.Result>, var mListener: DialogBelowListener?=null) : SDDialogBase(){

    init {
        val contentView = SDViewUtil.getRId(
            context,
            R.layout.dialog_below
        )

        val listTimeL = contentView.findViewById<ListView>(R.id.dialog_below_listViewL)
        val listTimeR = contentView.findViewById<ListView>(R.id.dialog_below_listViewR)
        val close = contentView.findViewById<LinearLayout>(R.id.dialog_below_close)

        close.setOnClickListener {
            dismissClick()
        }

        val adapterTime = OrderTimeAdapter(timeModel, SDActivityManager.getInstance().getLastActivity())
        adapterTime.setListenerItemClick(object : BaseSDAdapter.ItemClickListener<OrderStoryTimeModel.Result> {
            override fun onClick(position: Int, item1: OrderStoryTimeModel.Result, view: View?) {
                // A new right-hand adapter is built on every left click, so the right list always
                // shows only the slots of the entry clicked last.
                adapterTime.mSelectManager.performClick(position)

                val adapterTimeCell = OrderTimeItemAdapter(item1.timeList,
                    SDActivityManager.getInstance().getLastActivity())
                adapterTimeCell.setListenerItemClick(object : BaseSDAdapter.ItemClickListener<String>{
                    override fun onClick(position: Int, item: String, p2: View?) {
                        // For example, an entry with arrivalDate "Tomorrow" and the slot
                        // "10:00-12:00" yields "Tomorrow 10:00-12:00"; with no listener, nothing
                        // is reported but the dialog still closes.
                        mListener?.onClickItem(item1.arrivalDate +" "+ item,this@DialogOrderTime)
                        dismissClick()
                    }
                })
                listTimeR.setAdapter(adapterTimeCell)
            }
        })
        listTimeL.setAdapter(adapterTime)
        // The size check keeps get(0) from failing on an empty list; in that case no entry is
        // preselected and the right list is left without an adapter.
        if (timeModel.size > 0) {
            adapterTime.startListenerItemClick(0, timeModel.get(0), getContentView())
            adapterTime.mSelectManager.performClick(0)
        }

        setDialogView(contentView,false)
        padding(0,0,0,0)
        setOnTouchOutside(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        mListener?.onDismiss(this)
    }


    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs.
     */
    interface DialogBelowListener{
         fun onClickItem(str: String,dialog: DialogOrderTime) {

        }
        fun onDismiss(dialog: DialogOrderTime) {

        }
    }
}
