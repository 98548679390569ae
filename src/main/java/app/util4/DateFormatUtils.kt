package app.util4

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatUtils {
    /** The first day of the scheduler's weeks (0 Sunday, 1 Monday), as its appointment list gives it. */
    @JvmStatic
    var firstDayOfWeek: Int = 1

    /** Where the week's first column starts among the weekday names (Sunday first). */
    @JvmStatic
    val firstDayOffset: Int
        get() = firstDayOfWeek

    /** The calendar's date in [pattern], in the language the app shows. */
    @JvmStatic
    fun formatDate(cal: Calendar, pattern: String, context: Context): String =
        SimpleDateFormat(pattern, context.resources.configuration.locales[0]).format(cal.time)

    /** The instant [time] (milliseconds) in [pattern], in the language the app shows. */
    @JvmStatic
    fun format(time: Long, context: Context, pattern: String): String =
        formatDate(Calendar.getInstance().apply { timeInMillis = time }, pattern, context)

    // Converts a calendar to long in format yyyyMMddHHmm
    @JvmStatic
    fun formatAsLong(cal: Calendar): Long {
        val sdf = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
        return sdf.format(cal.time).toLong()
    }
}
