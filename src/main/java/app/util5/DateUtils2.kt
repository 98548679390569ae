/*
 * Static helpers for dates, money, file sizes, phone numbers, version strings and connectivity.
 * Most date formatters first turn a string into a Date through parseDate, then format it with a
 * fixed pattern in the French locale. Parsing never throws to the caller: unparseable or null
 * input becomes the current time, so bad data shows as "now" rather than an error. The object also
 * holds two mutable version fields and posts an OfflineEvent when a connectivity check fails.
 */
package app.util5

import android.content.Context
import app.annotation.Events
import app.contract2.OfflineEvent
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.round

object DateUtils2 {

    /**
     * parseDate tries these patterns in this order and keeps the first that parses.
     * SimpleDateFormat.parse may stop before the end of the text, so a short pattern placed
     * earlier would also accept a full timestamp and drop its time. That is why the longer
     * patterns come first.
     */
    @JvmField
    val dateFormatPatterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSSZZZZZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd'T'HH:mmXXX",
        "yyyy-MM-dd'T'HH:mm",
        "dd-MM-yyyy HH:mm:ss",
        "yyyy-MM-dd",
        "dd/MM/yyyy",
        "yyyy-MM",
    )

    @JvmStatic
    fun checkConnectivity(): Boolean {
        // Returns false and posts OfflineEvent only when there is no connection; when connected,
        // nothing is posted.
        if (!NetworkState.isConnected()) {
            Events.post(OfflineEvent())
            return false
        }
        return true
    }

    @JvmStatic
    fun compareVersions(v1: String?, v2: String?): Int {
        // Returns 1, -1 or 0. Any exception gives -100: a null argument, a non-numeric segment, or
        // fewer than three segments, since the destructuring then runs out of elements. For
        // example, "1.2" against "1.2.0" gives -100, and "2.10.0" against "2.9.5" gives 1 because
        // segments are compared as numbers.
        return try {
            // Only the first three segments are compared
            val (major1, minor1, patch1) = v1!!.split(".").take(3).map { it.toInt() }
            val (major2, minor2, patch2) = v2!!.split(".").take(3).map { it.toInt() }

            when {
                major1 > major2 -> 1
                major1 < major2 -> -1
                minor1 > minor2 -> 1
                minor1 < minor2 -> -1
                patch1 > patch2 -> 1
                patch1 < patch2 -> -1
                else -> 0
            }
        } catch (e: Exception) {
            -100
        }
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        return try {
            // Adding 0.5 and then truncating rounds to the nearest pixel: 10 dp at density 2.625
            // gives 26.75, which becomes 26. A null context is treated as density 1.
            val density = context!!.getResources().getDisplayMetrics().density
            (dp * density + 0.5f).toInt()
        } catch (e: Exception) {
            (dp + 0.5f).toInt()
        }
    }

    @JvmStatic
    fun formatTimeWithH(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        // "09:30:00" becomes "09h30" and the seconds are dropped. Text that does not match, such
        // as "9:30", is returned unchanged.
        val regex = "^(\\d{1,2}):(\\d{2}):(\\d{2})$".toRegex()
        val result = regex.find(time)
        return if (result != null) {
            val (h, m, _) = result.destructured
            "${h}h${m}"
        } else {
            time
        }
    }

    @JvmStatic
    fun formatAmount(cents: Int): String {
        // The sign is handled apart from the digits. For example, -12345 gives "-123,45", 500
        // gives "5" with no decimals, and 7 gives "0,07".
        val isNegative = cents < 0
        val absCents = abs(cents)
        val cents = absCents % 100
        val euros = absCents / 100
        val decimalFormat = DecimalFormat("00")
        val eurosText = "$euros${if (cents == 0) "" else ",${decimalFormat.format(cents)}"}"
        return if (isNegative) "-$eurosText" else eurosText
    }

    @JvmStatic
    fun parseDate(dateString: String?): Date {
        // A failed parse throws, and the loop moves on to the next pattern. A null string fails
        // every pattern, and the result is the current time.
        dateFormatPatterns.forEach { pattern ->
            try {
                val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
                return dateFormat.parse(dateString) ?: Date()
            } catch (e: Exception) {
                e.message
            }
        }

        return Date()
    }

    @JvmStatic
    fun parseDateWithPattern(dateString: String?, pattern: String?): Date {
        // Uses the default locale. A ParseException or a null date string yields the current time.
        val dateFormat = SimpleDateFormat(pattern)
        if (dateString == null) return Date()
        try {
            return dateFormat.parse(dateString)
        } catch (e: ParseException) {
            return Date()
        }
    }

    @JvmStatic
    fun formatDateIso(dateString: String?): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        return dateFormat.format(parseDate(dateString))
    }

    @JvmStatic
    fun daysBetween(d1: Long, d2: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(d1)
        val numDays1 = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.setTimeInMillis(d2)
        return (calendar.get(Calendar.DAY_OF_YEAR) - numDays1)
    }

    @JvmStatic
    fun formatDayMonth(dateString: String?): String {
        val dateFormat = SimpleDateFormat("dd/MM", Locale.FRENCH)
        return dateFormat.format(parseDate(dateString))
    }

    @JvmStatic
    fun formatIsoDate(date: Date?): String {
        return try {
            // XXX writes the zone offset as "+02:00", or as "Z" for UTC. The fallback pattern has
            // no seconds or zone, so fixed text for both is appended.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date)
        } catch (e: Exception) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(date) + ":00+01:00"
        }
    }

    @JvmStatic
    fun currentTimestampUri(): String {
        return "data://" + System.currentTimeMillis()
    }

    /**
     * The index into this array is the number of times the size was divided by 1024. It stays
     * within range only for sizes below 1024^5 bytes.
     */
    private val HUMANIZED_UNITS = arrayOf("octets", "Ko", "Mo", "Go", "To")

    @JvmStatic
    fun formatFileSize(bytes: Long): String {
        var size = bytes.toDouble()

        // Diviser par 1024 tant que la taille est supérieure ou égale à 1024.0
        var sizeIdx = 0
        // For example, 1536 bytes becomes 1.5 after one division, so the unit is "Ko".
        while (size >= 1024.0) {
            size /= 1024.0
            sizeIdx++
        }

        // Arrondir à 2 décimales
        val precision: Double = 10.0.pow(2.0) // 2 étant la précision fixe
        // The value is rounded to two decimals. Double-to-string then prints 1.5 as "1.5" and 500
        // as "500.0".
        val roundedSize = round(size * precision) / precision

        // Remplacer le point décimal par une virgule
        return "$roundedSize ${HUMANIZED_UNITS[sizeIdx]}".replace("\\u002E".toRegex(), ",")
    }

    @JvmStatic
    fun formatPhoneNumber(phoneNumber: String?): String? {
        if (phoneNumber == null) return null
        // Only a leading "33" is replaced, so "33612345678" becomes "0612345678".
        val normalizedString =
            phoneNumber.replace("^33".toRegex(), "0")
        // Strings shorter than 10 characters come back without spaces. Longer ones keep only their
        // first ten characters, grouped in pairs, for example "06 12 34 56 78".
        if (normalizedString.length < 10) {
            return normalizedString
        }
        return StringBuilder(normalizedString.substring(0, 2))
            .append(" ").append(normalizedString.substring(2, 4))
            .append(" ").append(normalizedString.substring(4, 6))
            .append(" ").append(normalizedString.substring(6, 8))
            .append(" ").append(normalizedString.substring(8, 10)).toString()
    }

    @JvmStatic
    fun formatLongDateCapitalized(dateString: String?): String? {
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("EEEE dd MMMM yyyy à HH'h'mm", Locale.FRENCH)

        val date = dateFormat.format(
            parseDate(
                dateString
            )
        )

        // The French day name starts in lowercase, so only its first letter is uppercased: "lundi
        // 03 juin…" becomes "Lundi 03 juin…".
        return if (date?.isNotEmpty() == true) {
            val firstChar = date.take(1).uppercase(Locale.ROOT)
            val rest = date.substring(1)
            firstChar + rest
        } else {
            date
        }
    }

    @JvmStatic
    fun formatDayName(dateString: String?): String {
        val dateFormat = SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH)
        // Parsing uses the fixed pattern "yyyy-MM-dd" instead of the parseDate list. A null or
        // unparseable string yields today.
        return dateFormat.format(parseDateWithPattern(dateString, "yyyy-MM-dd"))
    }

    @JvmStatic
    fun formatDayNameCapitalized(dateString: String?): String? {
        val date: String? = formatDayName(dateString)

        return if (date?.isNotEmpty() == true) {
            val firstChar = date.take(1).uppercase(Locale.ROOT)
            val rest = date.substring(1)
            firstChar + rest
        } else {
            date
        }
    }

    @JvmStatic
    fun formatTimeRange(startTime: String?, endTime: String?): String {
        // The date and start hour both come from startTime; only the hour is taken from endTime.
        val startDate = SimpleDateFormat("EEEE dd MMMM yyyy", Locale.FRENCH).format(
            parseDate(
                startTime
            )
        )
        val startHour = SimpleDateFormat("HH'h'mm", Locale.FRENCH).format(
            parseDate(
                startTime
            )
        )
        val endHour = SimpleDateFormat("HH'h'mm", Locale.FRENCH).format(
            parseDate(
                endTime
            )
        )

        return "$startDate entre $startHour et $endHour"
    }

    @JvmStatic
    fun formatDateFr(dateString: String?): String {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH)
        return dateFormat.format(parseDate(dateString))
    }

    @JvmStatic
    fun formatTodayBefore(dateString: String?): String {
        // This text starts with a capital letter, unlike formatTodayAt and formatTodayBetween.
        return "Aujourd'hui avant " + SimpleDateFormat(
            "HH'h'mm",
            Locale.FRENCH
        ).format(parseDate(dateString))
    }

    @JvmStatic
    fun formatTodayAt(dateString: String?): String {
        return "aujourd'hui à " + SimpleDateFormat(
            "HH'h'mm",
            Locale.FRENCH
        ).format(parseDate(dateString))
    }

    @JvmStatic
    fun formatTodayBetween(startTime: String?, endTime: String?): String {
        val startHour = SimpleDateFormat("HH'h'mm", Locale.FRENCH).format(
            parseDate(
                startTime
            )
        )
        val endHour = SimpleDateFormat("HH'h'mm", Locale.FRENCH).format(
            parseDate(
                endTime
            )
        )

        return "aujourd'hui entre $startHour et $endHour"
    }

    /**
     * These two fields are mutable and shared across the process. They start at 0 and null until
     * some caller assigns them.
     */
    @JvmField
    var versionCode: Int? = 0

    @JvmField
    var versionName: String? = null

}
