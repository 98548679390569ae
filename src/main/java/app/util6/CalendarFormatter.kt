package app.util6

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Utility class to ease Calendar TextViews formatting
 */
object CalendarFormatter {

    fun getLocale(context: Context): Locale {
        // Index 0 is the highest-priority locale of the configuration.
        return context.resources.configuration.locales[0]
    }

    /**
     * Get a list containing the names of the 12 months of the year, localized.
     */
    fun getMonthNames(context: Context): ArrayList<String> {
        val months = ArrayList<String>()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        // Twelve steps, so list positions 0 to 11 match Calendar.MONTH values, which
        // getMonthsInRange uses as indices.
        for (i in 0..11) {
            months.add(formatMonthName(calendar, context))
            // add clamps the day to the target month's length, so Jan 31 becomes Feb 28 or 29 and
            // each step lands in the next month.
            calendar.add(Calendar.MONTH, 1)
        }
        return months
    }

    /**
     * Get a list containing the localized names of the months within the range [minDate; maxDate]:
     *  - if minDate and maxDate have the same year, the months from the month of minDate
     *    to the month of maxDate;
     *  - else if minDate.YEAR is the current year, the months from the month of minDate to December;
     *  - else if maxDate.YEAR is the current year, the months from January to the month of maxDate;
     *  - else all 12 months.
     */
    fun getMonthsInRange(minDate: Calendar, maxDate: Calendar, currentDate: Calendar, context: Context): ArrayList<String> {
        val indices = ArrayList<Int>()
        // Example: minDate in October of the current year and maxDate in a later year gives
        // October to December.
        if (minDate.get(Calendar.YEAR) != maxDate.get(Calendar.YEAR)) {
            if (minDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                for (i in minDate.get(Calendar.MONTH)..Calendar.DECEMBER) {
                    indices.add(i)
                }
            } else if (maxDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                for (i in Calendar.JANUARY..maxDate.get(Calendar.MONTH)) {
                    indices.add(i)
                }
            } else {
                // range spans more than one year includes all months
                return getMonthNames(context)
            }
        } else {
            // range dates have same year, include all months from start and end dates whatever current date
            for (i in minDate.get(Calendar.MONTH)..maxDate.get(Calendar.MONTH)) {
                // If minDate's month comes after maxDate's, the range is empty and so is the
                // result.
                indices.add(i)
            }
        }

        // fetch names for all the necessary months
        val months = ArrayList<String>()
        val monthNames = getMonthNames(context)

        for (i in indices) {
            // Calendar.MONTH starts at 0 for January, matching positions in getMonthNames.
            months.add(monthNames[i])
        }
        return months
    }

    /**
     * Format a calendar date.
     */
    fun formatDate(calendar: Calendar, format: String, context: Context): String {
        // A new formatter per call; SimpleDateFormat is not thread-safe, so none is shared.
        val dateFormatter = SimpleDateFormat(format, getLocale(context))
        return dateFormatter.format(calendar.time)
    }

    /**
     * Get a month name from a calendar
     */
    fun formatMonthName(calendar: Calendar, context: Context): String {
        return formatDate(calendar, "MMMM", context)
    }


    /**
     * Get a day name from a calendar
     */
    fun formatWeekday(calendar: Calendar, context: Context): String {
        // EEEE gives the full weekday name in the context's locale.
        val monthNameFormatter = SimpleDateFormat("EEEE", getLocale(context))
        return monthNameFormatter.format(calendar.time)
    }

}
