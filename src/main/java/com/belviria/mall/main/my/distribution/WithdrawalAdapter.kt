/*
 * Grid adapter for withdrawal amount options with exactly one option selected. `init` puts the
 * select manager in single-must-one mode and preselects position 0. `bindData` styles each cell
 * from `model.isSelected`. A tap routes through the select manager and then reports the position
 * to `choiceIndex`.
 */
package com.belviria.mall.main.my.distribution

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.manager.SDSelectManager
import com.belviria.mall.R

class WithdrawalAdapter(listModel: List<WithdrawalModel>, activity: Activity) :
    BaseAdapter<WithdrawalModel>(listModel, activity) {

    /**
     * Callback that receives the tapped position.
     */
    interface ChoiceIndex {
        fun onChoiceIndex(index: Int)
    }

    /**
     * Optional: if it is null, taps still change the selection through the select manager.
     */
    var choiceIndex: ChoiceIndex? = null

    init {
        mSelectManager.mMode = SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED
        // Position 0 starts selected, so an amount is already chosen before the first tap.
        mSelectManager.setSelected(0, true)
    }

    override fun bindData(position: Int, convertView: View?, parent: ViewGroup?, model: WithdrawalModel) {
        val textView = BaseSDAdapter.find<TextView>(R.id.item_withdrawalTv, convertView)
        textView.text = model.money
        // The selected cell gets an orange background with `title_bg` text. Others get a black
        // background with `title_color` text.
        if (model.isSelected) {
            textView.setBackgroundResource(R.drawable.textview_fillet_choice_orange)
            // Colors come from the manager's last activity, not the `activity` constructor
            // argument. `Context.getColor(int)` requires API level 23.
            textView.setTextColor(SDActivityManager.getInstance().lastActivity.getColor(R.color.title_bg))
        } else {
            textView.setBackgroundResource(R.drawable.textview_fillet_black)
            textView.setTextColor(SDActivityManager.getInstance().lastActivity.getColor(R.color.title_color))
        }
        // The listener is replaced on each bind, so a recycled view reports its current position.
        convertView?.setOnClickListener {
            mSelectManager.performClick(position)
            // The listener is told only after the select manager has handled the click.
            choiceIndex?.onChoiceIndex(position)
        }
    }

    override fun getLayoutId(position: Int, convertView: View?, parent: ViewGroup?): Int {
        return R.layout.item_withdrawal
    }
}
