/*
 * Splits a price string at '.' across two TextViews, e.g. "12.50" shows "12." and "50"; with no
 * '.', neither view is changed.
 */
package com.belviria.mall.util

import android.widget.TextView

object MoneySplitUtils {
    fun setMoneyText(money: String, intMoneyTV: TextView, decimalMoneyTV: TextView) {
        val list = money.split(".")
        if (list.size > 1) {
            intMoneyTV.text = list[0] + "."
            decimalMoneyTV.text = list[1]
        }
    }
}
