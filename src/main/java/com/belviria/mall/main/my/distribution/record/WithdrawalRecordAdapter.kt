/*
 * Binds each withdrawal record to an item row. It copies the amount, state label, time and channel
 * order number into text views and colors the state text. The record's state code decides which of
 * the reject-reason and order-number views is shown. Tapping the reject reason opens a tip dialog
 * with the record's reason.
 */
package com.belviria.mall.main.my.distribution.record

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.manager.SDActivityManager
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogTips

class WithdrawalRecordAdapter(listModel: java.util.ArrayList<WithdrawalRecordModel.Result.Record>, activity: Activity): BaseRecyclerAdapter<WithdrawalRecordModel.Result.Record>(listModel, activity) {
    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: WithdrawalRecordModel.Result.Record, payloads: List<Any?>?) {
        val moneyTotal = holder.getView(R.id.moneyTotal) as TextView// 提现总金额
        val showState = holder.getView(R.id.showState) as TextView// 提现状态
        val showTime = holder.getView(R.id.showTime) as TextView
        val channelOrderNumber = holder.getView(R.id.channelOrderNumber) as TextView///渠道订单号
        val rejectReason = holder.getView(R.id.rejectReason) as TextView// 驳回原因
        moneyTotal.text=model.withdrawApplyTotal // 提现总金额
        showState.text=model.showState//  提现状态
        showTime.text=model.showTime//  显示时间
        channelOrderNumber.text=model.channelOrderNumber
        // States "1" and "2" are colored green and all others use the title color; colors are read
        // from SDActivityManager's last activity, not the activity passed to the adapter.
        if (model.state=="2"||model.state=="1"){
            showState.setTextColor(SDActivityManager.getInstance().lastActivity.getColor(R.color.green_color))
        }else{
            showState.setTextColor(SDActivityManager.getInstance().lastActivity.getColor(R.color.title_color))
        }//提现状态文字颜色
        // State "3" shows only the reject reason, "1" or "2" hide both, and any other state, for
        // example "0", shows only the channel order number.
        if (model.state=="3"){
            rejectReason.visibility=View.VISIBLE
            channelOrderNumber.visibility=View.GONE
        }else if(model.state=="2"||model.state=="1"){
            rejectReason.visibility=View.GONE
            channelOrderNumber.visibility=View.GONE
        }else{
            rejectReason.visibility=View.GONE
            channelOrderNumber.visibility=View.VISIBLE
        } // 驳回原因显示隐藏
        // The listener is set for every state but can only be tapped when the reason view is
        // visible; the dialog shows model.reason in red with no cancel button.
        rejectReason.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                    var dialogTips: DialogTips =DialogTips("驳回原因", model.reason, contentColor = Color.parseColor("#FFFF0000"), isShowCancel = false)
                    dialogTips.setOnListener(object : DialogTips.DialogTipsListener{
                                    })
                      dialogTips.show()

            }

        })

    }

    override fun getLayoutId(): Int  = R.layout.item_widthdrawalrecord

}
