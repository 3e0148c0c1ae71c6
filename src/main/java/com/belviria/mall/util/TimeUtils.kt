/*
 * Works with timestamps in the "yyyy-MM-dd HH:mm:ss" form: one method turns such a moment into a
 * countdown against the device clock, the other reformats it as a dotted date. Each call builds
 * its own SimpleDateFormat, which uses the default time zone and locale.
 */
package com.belviria.mall.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {
    // Remaining time until the given moment as a countdown string ("[HH:]mm:ss"), empty once it has passed
    fun calculateTime(time: String): String {
        var time = time
        var hourText = ""
        val now = System.currentTimeMillis()
        var date: Date? = null
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            date = format.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        val end = checkNotNull(date).time
        // Integer division drops the fractional second, so 1.9 s left gives 1 and 0.9 s gives 0,
        // which ends the countdown.
        val seconds = (end - now) / 1000
        if (seconds <= 0) return ""
        var min = (seconds / 60).toInt()
        val sec = (seconds % 60).toInt()
        var h = 0
        // E.g. 3725 s gives min 62 and sec 5, then h 1 and min 2, so the result is "01:02:05";
        // under an hour the hour part is left out, and past 99 hours it simply grows more digits.
        if (min >= 60) {
            h = min / 60
            min %= 60
        }
        if (h > 0) {
            hourText = if (h < 10) {
                "0$h:"
            } else {
                "$h:"
            }
        }
        time = if (min < 10) {
            "$hourText" + "0" + min + ":"
        } else {
            "$hourText$min:"
        }
        time = if (sec < 10) {
            time + "0" + sec
        } else {
            time + sec
        }
        return time
    }

    /**
     * Keeps only the date part, joined by dots; unlike calculateTime, a parse failure is thrown to
     * the caller as ParseException.
     */
    @Throws(ParseException::class)
    fun timeToPoint(curData: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = format.parse(curData)
        val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
        return simpleDateFormat.format(date)
    }
}
