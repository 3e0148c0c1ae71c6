package com.belviria.mall.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {
    // Remaining time until the given moment as a countdown string ("[HH:]mm:ss"), empty once it has passed
    fun calculateTime(time: String): String {
        var time = time
        var m = ""
        val t = System.currentTimeMillis()
        var d: Date? = null
        // Parsed in the default time zone before being compared with currentTimeMillis.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            d = format.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        val e = checkNotNull(d).time
        // Whole seconds left, truncated. For example, 3725 s gives "01:02:05" and 125 s gives
        // "02:05".
        val d1 = (e - t) / 1000
        if (d1 <= 0) return ""
        var min = (d1 / 60).toInt()
        val sec = (d1 % 60).toInt()
        var h = 0
        if (min >= 60) {
            h = min / 60
            min %= 60
        }
        // The hour part appears only when at least an hour remains. From 10 hours up it is not
        // zero-padded.
        if (h > 0) {
            m = if (h < 10) {
                "0$h:"
            } else {
                "$h:"
            }
        }
        time = if (min < 10) {
            "$m" + "0" + min + ":"
        } else {
            "$m$min:"
        }
        time = if (sec < 10) {
            time + "0" + sec
        } else {
            time + sec
        }
        return time
    }

    /**
     * Turns yyyy-MM-dd HH:mm:ss text into yyyy.MM.dd and drops the time. Text that does not parse
     * throws ParseException.
     */
    @Throws(ParseException::class)
    fun timeToPoint(curData: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = format.parse(curData)
        val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
        return simpleDateFormat.format(date)
    }
}
