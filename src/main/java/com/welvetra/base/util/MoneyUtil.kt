package com.welvetra.base.util

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.widget.TextView

class MoneyUtil {

    /**
     * 中横线
     */
    fun underLine(money: Double, tv: TextView, start: String = "", end: String = "") {
        // &yen renders as ¥, and money uses Double.toString, so 12.5 shows as "¥ 12.5" and not "¥
        // 12.50".
        val amountStr = SpannableString(Html.fromHtml("$start&yen $money$end"))
        // The span starts after start and has the decoded amount's length, so the strikethrough
        // covers only "¥ money", not start or end.
        amountStr.setSpan(
            StrikethroughSpan(), start.length, start.length + Html.fromHtml("&yen $money").length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = amountStr
    }

    /**
     * 带人民币符号的
     */
    fun amountSymbol(
        money: Double,
        tv: TextView,
        start: String = "",
        end: String = ""
    ) {
        tv.text = Html.fromHtml("${start} &yen $money ${end}")
    }

    /**
     * 只有符号
     */
    fun symbol(tv: TextView) {
        tv.text = Html.fromHtml("&yen ")
    }
}
