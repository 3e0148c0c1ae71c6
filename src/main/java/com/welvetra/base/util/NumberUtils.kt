/*
 * Formats with the pattern 0.00, so 5.0 gives "5.00".
 */
package com.welvetra.base.util

import java.text.DecimalFormat

object NumberUtils {
    fun doubleToMoney(d: Double): String {
        return DecimalFormat("0.00").format(d)
    }
}
