/*
 * Binds each bill item to an item_profit_bill_list row. The amount is split at the dot into a
 * whole part and a separate decimal part, and a plus sign is added unless the text contains a
 * minus. The settle label, commission type, state description and order time fill the remaining
 * fields, and the order time follows a fixed label.
 */
package com.belviria.mall.profit.fragment

import android.app.Activity
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.belviria.mall.R

class ProfitBillFragmentAdapter(listModel: ArrayList<ProfitBillFragmentModel.Result.BillItemVO>, mActivity: Activity) : BaseRecyclerAdapter<ProfitBillFragmentModel.Result.BillItemVO>(listModel,mActivity){

    override fun getLayoutId(): Int {
        return R.layout.item_profit_bill_list
    }

    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: ProfitBillFragmentModel.Result.BillItemVO, payloads: List<Any>?) {
        val intTV = holder.getView(R.id.intMoney) as TextView
        val decimalTV = holder.getView(R.id.decimalMoney) as TextView

        val settleLabel = holder.getView(R.id.settleLabel) as TextView
        val commissionType = holder.getView(R.id.commissionType) as TextView
        val stateDescription = holder.getView(R.id.stateDescription) as TextView
        val timeStr = holder.getView(R.id.timeStr) as TextView

        // Splitting "-3.50" gives ["-3", "50"], so the row shows "-3." and "50"; "12.5" shows
        // "+12." and "5".
        val vList = model.amount.split(".")
        // An amount with no dot, e.g. "12", shows whole as "+12" with no decimal part.
        if (vList.size > 1) {
            // A minus anywhere in the text counts as negative; such an amount already carries its
            // sign, so no sign is added.
            if (model.amount.indexOf("-") != -1){
                intTV.setText(vList[0] + ".")
            }else{
                intTV.setText("+"+vList[0] + ".")
            }
            decimalTV.setText(vList[1])
        } else {
            intTV.setText(if (model.amount.indexOf("-") != -1) model.amount else "+" + model.amount)
            decimalTV.setText("")
        }
        settleLabel.setText(model.settleLabel)
        commissionType.setText(model.commissionTypeStr)
        stateDescription.setText(model.stateDescription)
        timeStr.setText("下单时间："+model.orderTime)
    }
}
