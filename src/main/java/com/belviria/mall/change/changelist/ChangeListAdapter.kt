/*
 * Binds each change record to a row of item_fragment_change_list, showing its type name, creation
 * time and signed amount. The base adapter holds the list and calls onBindItemHolder for each
 * position. The sign and colour of the amount depend on incomeExpenditureType.
 */
package com.belviria.mall.change.changelist

import android.app.Activity
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.manager.SDActivityManager
import com.belviria.mall.R

class ChangeListAdapter(listModel: ArrayList<ChangeListAdapterModel.Result.Record>, mActivity: Activity) : BaseRecyclerAdapter<ChangeListAdapterModel.Result.Record>(listModel, mActivity) {
    override fun onBindItemHolder(
        position: Int,
        holder: SuperViewHolder,
        model: ChangeListAdapterModel.Result.Record,
        payloads: List<Any>?
    ) {
        // The views are looked up by id in the layout that getLayoutId returns, so these ids must
        // exist in that row layout.
        val occurrenceType = holder.getView<TextView>(R.id.occurrenceType)
        val amount = holder.getView<TextView>(R.id.amount)
        val time = holder.getView<TextView>(R.id.time)
        occurrenceType.text = model.occurrenceTypeName
        time.text = model.createTime
        // "1" marks income, anything else an expenditure
        if ("1" == model.incomeExpenditureType) {
            // The amount string is shown as received, with only a sign in front: amount "12.50"
            // with type "1" gives "+12.50" in orange, and type "2" gives "-12.50" in green.
            amount.text = "+" + model.amount
            // The colour is resolved through the activity that SDActivityManager reports last, not
            // through the mActivity passed to this adapter.
            amount.setTextColor(SDActivityManager.getInstance().getLastActivity(
            ).getColor(R.color.orange_text))
        } else {
            amount.text = "-"+model.amount
            amount.setTextColor(SDActivityManager.getInstance().getLastActivity(
            ).getColor(R.color.green_color))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.item_fragment_change_list
    }
}
