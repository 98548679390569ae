package app.util4

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateFormatUtils {
    // Converts a calendar to long in format yyyyMMddHHmm
    @JvmStatic
    fun formatAsLong(cal: Calendar): Long {
        val sdf = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
        return sdf.format(cal.time).toLong()
    }
}
