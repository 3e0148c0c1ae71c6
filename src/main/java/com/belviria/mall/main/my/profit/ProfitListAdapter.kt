/*
 * Binds profit records into item_profit rows. Each row shows the record's month and time, plus its
 * amount formatted by NumberUtils.doubleToMoney. The amount is split into a signed integer part
 * and a separate decimal part.
 */
package com.belviria.mall.main.my.profit

import android.app.Activity
import android.widget.TextView
import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.util.NumberUtils
import com.belviria.mall.R

class ProfitListAdapter(listModel : ArrayList<ProfitListModel.Result.Record>,

        activity: Activity) :  BaseRecyclerAdapter<ProfitListModel.Result.Record>(listModel, activity) {

    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: ProfitListModel.Result.Record, payloads: List<Any>?) {
        val intMoney = holder.getView(R.id.intMoney) as TextView
        val decimalMoney = holder.getView(R.id.decimalMoney) as TextView
        val profitMonth = holder.getView(R.id.profitMonth) as TextView
        val profitTime = holder.getView(R.id.profitTime) as TextView

        val money = NumberUtils.doubleToMoney(model.amount)
        setMoneyText(money, intMoney, decimalMoney, model.incomeExpenditureType)
        profitMonth.text = model.generationYearMonth
        profitTime.text = model.generationTime

    }

    /**
     * The money string is split at "." and the sign comes from incomeType. With money "12.50" and
     * type "1", intMoney shows "+12." and decimalMoney shows "50"; any other type gives "-12.".
     * When the string has no dot, neither text view is set, so a recycled row keeps its earlier
     * text.
     */
    private fun setMoneyText(money: String, intMoney: TextView, decimalMoney: TextView, incomeType: String){
        val list = money.split(".")
        if(list.size > 1){
            if("1" == incomeType ){
                intMoney.text = "+" + list[0] + "."
            }else {
                intMoney.text = "-" + list[0] + "."
            }
            decimalMoney.text = list[1]
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_profit
    }


}
