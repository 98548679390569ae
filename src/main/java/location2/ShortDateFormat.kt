package location2

import java.text.SimpleDateFormat
import java.util.Locale

/** Display forms of the speed test screens: test dates and Wi-Fi network names. */
object ShortDateFormat {
    /** Date of a measurement, e.g. 15/12/26 - 09h30. */
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("dd/MM/yy - HH'h'mm", Locale.FRANCE)

    /** The SSID Android reports in double quotes ("MyBox") without them; null gives "". */
    @JvmStatic
    fun convertFromQuotedString(ssid: String?): String {
        val s = ssid ?: return ""
        return if (s.length >= 2 && s.startsWith("\"") && s.endsWith("\"")) s.substring(1, s.length - 1) else s
    }
}
