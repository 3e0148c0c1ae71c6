/*
 * Highlights matches by scanning the text with indexOf and attaching one colour span to each hit.
 */
package com.welvetra.base.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object KeyWordUtil {
    /** text with every occurrence of keyword drawn in color. */
    fun matcherSearchTitle(color: Int, text: String, keyword: String): CharSequence {
        val span = SpannableString(text)
        // An empty keyword would match at the same index forever and never advance, so the plain
        // text is returned.
        if (keyword.isEmpty()) return span
        var start = text.indexOf(keyword)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(keyword, start + keyword.length)
        }
        return span
    }
}
