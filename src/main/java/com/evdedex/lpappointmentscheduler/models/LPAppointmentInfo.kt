/*
 * Parses a JSON list of appointment slots into per-date slot lists and a calendar grid of whole
 * weeks, and carries the result across Android parcels. The JSON constructor drops past slots and
 * groups the rest by a localized date string. It sorts each group by start time and tracks the
 * earliest and latest start, then calls setVisibleWeeks, which marks a grid day available when its
 * formatted date is a key in slots. Only title, the week-start setting, weeks and slots are
 * written to a parcel, in the order the parcel constructor reads them back.
 */
package com.evdedex.lpappointmentscheduler.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.orange.mysosh.R
import app.appointment2.AppointmentSlotListener
import app.common.Log2
import app.util4.DateFormatUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

class LPAppointmentInfo : Parcelable {
    var title: String = ""
    var currentTime: Long = -1L
    /**
     * Earliest and latest kept slot start in milliseconds; -1 means no slot has been kept yet.
     */
    var earliest: Long = -1L
    var latest: Long = -1L
    lateinit var calendarEarliest: Calendar
    lateinit var calendarLatest: Calendar
    var firstDayOfTheWeek: String = "mon"  // Set the first day of the week as monday by default
    /**
     * Keyed by the formatted date; key order follows the first kept slot of each date in the JSON,
     * not calendar order.
     */
    var slots: LinkedHashMap<String, ArrayList<AppointmentSlot>> = LinkedHashMap()
    val seenSlots: HashSet<AppointmentSlotListener> = HashSet()
    var weeks: ArrayList<Week> = ArrayList()
    /**
     * Both flags start true; the constructor clears them once any kept slot has an image URL, or a
     * title or description.
     */
    var noImageUrls: Boolean = true
    var noTitleOrDescription: Boolean = true

    constructor(context: Context, appointmentListJSON: JSONObject) {
        try {
            currentTime = System.currentTimeMillis()

            val appointments = appointmentListJSON.getJSONArray("slots")
            Log2.info(TAG, "Total appointment slots received: " + appointments.length())
            for (i in 0 until appointments.length()) {
                val appointment = appointments.getJSONObject(i)
                val type = if (appointment.has("type")) appointment.getString("type") else ""
                val id = if (appointment.has("id")) appointment.getString("id") else ""
                if (!appointment.has("start")) throw IllegalArgumentException("Missing start time of an appointment. Id: $id")
                // JSON times are in seconds, so start 90 becomes 90000 milliseconds for Calendar
                // and the currentTime check.
                val start = appointment.getLong("start") * 1000
                if (start < currentTime) {
                    // If the appointment times in the past, ignore it
                    Log2.warning(TAG, "Found appointment start time in the past. " + "Do not add it in the list. Id: $id")
                    continue
                }
                val end = if (appointment.has("end")) appointment.getLong("end") * 1000 else 0L
                val title = if (appointment.has("title")) appointment.getString("title") else ""
                val description = if (appointment.has("description")) appointment.getString("description") else ""
                val imageUrl = if (appointment.has("imageUrl")) appointment.getString("imageUrl") else ""
                if (noTitleOrDescription && title.isNotEmpty() || description.isNotEmpty()) { noTitleOrDescription = false }
                if (noImageUrls && imageUrl.isNotEmpty()) { noImageUrls = false }

                val cal = Calendar.getInstance()
                cal.timeInMillis = start
                // Format the date as provided in the localized resources message
                val key = DateFormatUtils.formatDate(cal, context.resources.getString(R.string.lp_appointment_available_date_format), context)

                // Slots with the same formatted date share one list; the first slot of a date
                // creates it and fixes its position in the map.
                var slotsForDate = slots[key]

                if (slotsForDate == null) {
                    slotsForDate = ArrayList()
                    slots[key] = slotsForDate
                }

                slotsForDate.add(AppointmentSlot(type, id, start, end, title, description, imageUrl))
                // The -1 sentinel lets the first kept start become earliest; later starts replace
                // it only when smaller. latest needs no such case because any real start exceeds
                // -1.
                if (earliest == -1L) {
                    earliest = start
                } else if (start < earliest) {
                    earliest = start
                }

                if (start > latest) {
                    latest = start
                }
            }

            // Sort all the slots
            for ((_, value) in slots) {
                // Input order is not assumed sorted, so each date's list is ordered here by
                // StartTimeComparator; the map's key order is left unchanged.
                if (value.size > 1) value.sortWith(StartTimeComparator())
            }

            if (appointmentListJSON.has("title")) {
                title = appointmentListJSON.getString("title")
            }
            if (appointmentListJSON.has("firstDayOfTheWeek")) {
                firstDayOfTheWeek = appointmentListJSON.getString("firstDayOfTheWeek")
            }
            // Stores the choice in a field of DateFormatUtils: 0 for "sun", 1 for any other value,
            // including "mon".
            DateFormatUtils.firstDayOfWeek =
                if (firstDayOfTheWeek == "sun") 0 else 1
            Log2.info(TAG, "First day of week is $firstDayOfTheWeek")
            // The grid starts no earlier than now; with no kept slot, earliest and latest are
            // still -1, so setVisibleWeeks finds its start already after latest and builds no
            // weeks.
            val visibleEarliestTime = if (earliest <= currentTime) currentTime
            else earliest

            val cal = Calendar.getInstance()
            cal.timeInMillis = visibleEarliestTime
            calendarEarliest = cal

            val cal1 = Calendar.getInstance()
            cal1.timeInMillis = latest
            calendarLatest = cal1
            setVisibleWeeks(context, calendarEarliest, calendarLatest)
        } catch (e: Exception) {
            Log2.error(TAG, "LPAppointmentInfo(): Failed to parse appointment data. $e", null)
            // Any failure, including a missing start or a malformed JSON value, is logged and
            // rethrown as IllegalArgumentException with the cause attached.
            throw IllegalArgumentException(e)
        }
    }

    /**
     * Fields absent from the parcel keep their initial values, and the lateinit calendars stay
     * unset.
     */
    constructor(parcel: Parcel) {
        title = parcel.readString() ?: ""
        firstDayOfTheWeek = parcel.readString() ?: ""
        parcel.readList(weeks, Week::class.java.classLoader)
        val length = parcel.readInt()
        slots = LinkedHashMap()
        for (i in 1..length) {
            val s = parcel.readString().toString()
            val list = arrayListOf<AppointmentSlot>()
            parcel.readList(list, AppointmentSlot::class.java.classLoader)
            slots[s] = list
        }
    }

    /**
     * Builds this.weeks as seven-day rows from the week start on or before the earliest visible
     * time through the week holding the latest start. The rollback moves the passed Calendar
     * itself, which is the calendarEarliest field; any setting other than "mon" means Sunday here.
     */
    private fun setVisibleWeeks(context: Context, calendarEarliest: Calendar, calendarLatest: Calendar) {
        Log2.debug(TAG, "setVisibleWeeks: Calculating weeks to show")
        // Get the first day as int
        val firstDayOfTheWeekInt = if (firstDayOfTheWeek == "mon") Calendar.MONDAY else Calendar.SUNDAY

        // Roll back the date to monday or sunday dates, based on the users first day of the week
        while (calendarEarliest.get(Calendar.DAY_OF_WEEK) != firstDayOfTheWeekInt) calendarEarliest.add(Calendar.DATE, -1)
        // Example with a Monday start: an earliest slot on a Wednesday rolls back two days to
        // Monday, and currentDay then walks forward from that Monday's midnight.
        var startDate = calendarEarliest.clone() as Calendar

        // Set the time to midnight.00 for the current calendar
        val currentDay = startDate.clone() as Calendar
        currentDay.set(Calendar.HOUR_OF_DAY, 0)
        currentDay.set(Calendar.MINUTE, 0)
        currentDay.set(Calendar.SECOND, 0)
        currentDay.set(Calendar.MILLISECOND, 0)

        // This is the list of weeks
        val weeks = arrayListOf<Week>()
        // Iterate now through each day and fill in the weeks
        while (true) {
            if (startDate.after(calendarLatest)) {
                break
            }
            val days = ArrayList<Day>()
            while (true) {
                for (i in 0..6) {
                    val incCal = currentDay.clone() as Calendar
                    // A day is available when its text, in the configured format and the device's
                    // first locale, equals a key produced while grouping slots.
                    val available = slots.containsKey(SimpleDateFormat(context.resources.getString(
                        R.string.lp_appointment_available_date_format),
                        context.resources.configuration.locales[0]).format(incCal.time))
                    days.add(Day(incCal, available))
                    // Increment the date
                    currentDay.add(Calendar.DATE, 1)
                    // Example: with latest start Tuesday 14:00 in the second week, adding Tuesday
                    // moves currentDay to Wednesday 00:00, which is after latest, so Wednesday to
                    // Sunday are padded as unavailable and the row keeps seven days.
                    if (currentDay.after(calendarLatest)) {
                        // Fill up the last week with unavailable days
                        while (true) {
                            if (!(currentDay.get(Calendar.DAY_OF_WEEK)
                                    != firstDayOfTheWeekInt)) {
                                break
                            }
                            val incCal = currentDay.clone() as Calendar
                            days.add(Day(incCal, false))
                            currentDay.add(Calendar.DATE, 1)
                        }
                        break
                    }
                }
                weeks.add(Week(days))
                startDate = currentDay.clone() as Calendar
                break
            }
        }
        this.weeks = weeks
        Log2.debug(TAG, "setVisibleWeeks: Total visible weeks to display: ${this.weeks.size}")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(firstDayOfTheWeek)
        dest.writeList(weeks)
        // Written entry by entry to match the reading constructor
        dest.writeInt(slots.size)
        for ((key, value) in slots) {
            dest.writeString(key)
            dest.writeList(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LPAppointmentInfo> {
        private const val TAG = "LPAppointmentInfo"

        override fun createFromParcel(parcel: Parcel): LPAppointmentInfo {
            return LPAppointmentInfo(parcel)
        }

        override fun newArray(size: Int): Array<LPAppointmentInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Sorts slots by ascending startTime; slots with equal starts keep their relative order
     * because the list sort is stable.
     */
    class StartTimeComparator : Comparator<AppointmentSlot> {
        override fun compare(first: AppointmentSlot, second: AppointmentSlot): Int {
            return compareValues(first.startTime, second.startTime)
        }
    }
}
