/*
 * Builds the text of a date header: the localized "today" string, the "yesterday" string when the
 * timestamp's calendar date equals the day before now, and otherwise a date formatted by
 * DateUtils2 with a pattern from resources.
 */
@file:JvmName("DateLabelFormatter")

package app.timeline

import android.content.Context
import android.text.format.DateUtils
import app.audio.DateUtils2
import com.orange.mysosh.R
import java.text.DateFormat
import java.util.Calendar

fun Context.formatDateLabel(timestamp: Long): String {
    return if (DateUtils.isToday(timestamp)) {
        resources.getString(R.string.lp_today)
    } else {
        // Own calendar, so a concurrent DateUtils2 call cannot change its fields.
        val calendar = Calendar.getInstance()
        // Given timestamp
        calendar.timeInMillis = timestamp
        // Despite the names, these hold the date of the given timestamp, not of today.
        val todayYear = calendar[Calendar.YEAR]
        val todayMonth = calendar[Calendar.MONTH]
        val todayDay = calendar[Calendar.DAY_OF_MONTH]
        calendar.clear()
        // Yesterday
        calendar.timeInMillis = System.currentTimeMillis()
        // Calendar.add rolls over month and year, so on 1 March this yields the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val yesterdayYear = calendar[Calendar.YEAR]
        val yesterdayMonth = calendar[Calendar.MONTH]
        val yesterdayDay = calendar[Calendar.DAY_OF_MONTH]
        calendar.clear()
        if (todayYear == yesterdayYear && todayMonth == yesterdayMonth && todayDay == yesterdayDay) {
            resources.getString(R.string.lp_yesterday)
        } else {
            // Older or future dates fall through to the resource pattern with DateFormat.SHORT.
            val pattern = resources.getString(R.string.lp_date_format)
            DateUtils2.formatDate(DateFormat.SHORT, pattern, timestamp)
        }
    }
}
