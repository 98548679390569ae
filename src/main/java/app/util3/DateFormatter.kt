/*
 * Turns a timestamp in seconds into a date string for the given locale, using the caller's
 * pattern, or the fixed long-month pattern when that pattern is empty or the formatter rejects it.
 */
package app.util3

import android.text.TextUtils

import app.common.Log2
import errors.ErrorCode

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    @JvmStatic
    fun formatDate(ts: Long, dateFormat: String, locale: Locale): String {
        var format: DateFormat
        // The timestamp is in seconds and Date wants milliseconds, so 90 becomes 90000.
        val date = Date(ts * 1000)

        if (TextUtils.isEmpty(dateFormat)) return SimpleDateFormat("MMMM dd, yyyy", locale).format(date)
        try {
            format = SimpleDateFormat(dateFormat, locale)
        } catch (e: Exception) {
            Log2.e("MessagingUI.StringUtils", ErrorCode.ERR_00000160, e.message.toString(), e)
            format = SimpleDateFormat("MMMM dd, yyyy", locale)
        }
        return format.format(date)
    }
}
