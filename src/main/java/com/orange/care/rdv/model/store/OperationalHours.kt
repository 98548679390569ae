/*
 * Stores a store's weekly opening hours as one optional slot list per weekday. It works out from
 * them either the store's status right now or the hours text shown for a day. getHashMapDays
 * gathers the non-null lists into a Day-keyed map, which callers pass back into getStoreStatus or
 * getDayOfWeekRelativeOpeningHours. Those methods pick an entry through getDayOfWeekRelative. Slot
 * bounds written as "'T'HH:mm" are moved onto today's date by getCurrentDayTime before being
 * compared with the current instant. Three predicates test exceptional events against a date
 * shifted by a number of days.
 */
package com.orange.care.rdv.model.store

import android.content.Context
import com.orange.mysosh.R
import app.util5.AppUtils
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Weekly opening hours of a store: one list of opened time slots per day of the week.
 **/
@Serializable
data class OperationalHours(var monday: ArrayList<OpenedTime>? = null,
                            var tuesday: ArrayList<OpenedTime>? = null,
                            var wednesday: ArrayList<OpenedTime>? = null,
                            var thursday: ArrayList<OpenedTime>? = null,
                            var friday: ArrayList<OpenedTime>? = null,
                            var saturday: ArrayList<OpenedTime>? = null,
                            var sunday: ArrayList<OpenedTime>? = null) : JavaSerializable {

    /**
     * CLOSE_SOON replaces OPENED when the current time falls inside a slot and fewer than
     * TIME_BEFORE_CLOSE_SOON minutes are left before that slot's end.
     */
    enum class StoreStatus {
        OPENED,
        CLOSED,
        CLOSE_SOON
    }

    companion object {
        const val UPDATE_OPERATIONAL_HOURS_FROM_EVENT = false

        const val TIME_BEFORE_CLOSE_SOON = 45 //Minutes before store closing time from which
                                            // the store is "close soon"
    }

    /**
     * resId is the localized label that getDayOfWeekRelativeString returns.
     */
    enum class Day(val id: String, val resId: Int) {
        MONDAY("monday", R.string.storelocator_day_week_monday),
        TUESDAY("tuesday", R.string.storelocator_day_week_tuesday),
        WEDNESDAY("wednesday", R.string.storelocator_day_week_wednesday),
        THURSDAY("thursday", R.string.storelocator_day_week_thursday),
        FRIDAY("friday", R.string.storelocator_day_week_friday),
        SATURDAY("saturday", R.string.storelocator_day_week_saturday),
        SUNDAY("sunday", R.string.storelocator_day_week_sunday)
    }

    /**
     * Parsing gives a Date on the formatter's base day, so only its hour and minute are copied
     * onto a calendar holding now. Seconds and milliseconds stay those of now. Example: "T08:00"
     * read at 14:23:17 gives today at 08:00:17. Text not matching the pattern throws
     * ParseException.
     */
    fun getCurrentDayTime(time: String): Date {//"T08:00"
        val simpleDateFormat = SimpleDateFormat("'T'HH:mm", Locale.FRANCE)
        val hourDate = simpleDateFormat.parse(time)
        val currentCal = Calendar.getInstance()
        val hourCal = Calendar.getInstance().also {
            it.time = hourDate
        }
        currentCal.apply {
            set(Calendar.HOUR_OF_DAY, hourCal.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, hourCal.get(Calendar.MINUTE))
        }
        return currentCal.time
    }

    /**
     * relativeDay is a day offset from today: 0 is today, 1 is tomorrow and negative values go
     * back. Calendar.add handles week and month rollover, so relativeDay 2 on a Saturday gives
     * MONDAY.
     */
    fun getDayOfWeekRelative(relativeDay: Int): Day {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, relativeDay)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        return when (dayOfWeek) {
            Calendar.MONDAY-> Day.MONDAY
            Calendar.TUESDAY-> Day.TUESDAY
            Calendar.WEDNESDAY-> Day.WEDNESDAY
            Calendar.THURSDAY-> Day.THURSDAY
            Calendar.FRIDAY-> Day.FRIDAY
            Calendar.SATURDAY-> Day.SATURDAY
            else-> Day.SUNDAY // Case Calendar.SUNDAY
        }
    }

    fun getDayOfWeekRelativeString(context: Context, relativeDay: Int): String {
        return context.getString(getDayOfWeekRelative(relativeDay).resId)
    }

    /**
     * Concatenates the timeSlot of every remaining element, putting " / " only between two items.
     * An exhausted or empty iterator gives "". The iterator is consumed.
     */
    fun getOpenedTime(openedTimeIterator: Iterator<OpenedTime>): String {
        var openedTime = ""
        while (openedTimeIterator.hasNext()) {
            val time = openedTimeIterator.next()
            openedTime += time.timeSlot
            if (openedTimeIterator.hasNext())
                openedTime += " / "
        }
        return openedTime
    }

    /**
     * Looks up today's entry. A day missing from the map yields null, which the overload below
     * turns into CLOSED.
     */
    fun getStoreStatus(map: HashMap<Day, ArrayList<OpenedTime>>, exceptionalEvents: ArrayList<ExceptionalEvent>?) : StoreStatus {
        val dayOfWeek = getDayOfWeekRelative(0)
        val storeStatus = StoreStatus.OPENED
        // Exceptional events are evaluated but don't change the status
        isPermanentClosure(0, exceptionalEvents)
        isExceptionnalClosure(0, exceptionalEvents)
        isExceptionnalOpening(0, exceptionalEvents)
        return getStoreStatus(map[dayOfWeek])
    }

    /**
     * A slot is tested only while the status is still CLOSED, so the first slot containing now
     * decides the result. Slots with a null or empty bound are skipped. Both bounds are strict:
     * exactly at opening or closing time the slot does not count. Example: for T09:00 to T19:00,
     * 18:00 plus 45 minutes is 18:45, before 19:00, so OPENED. At 18:30 it becomes 19:15, so
     * CLOSE_SOON.
     */
    fun getStoreStatus(openedTimeList : ArrayList<OpenedTime>?) : StoreStatus {
        var storeStatus = StoreStatus.CLOSED //Initialized to CLOSED for closed store case
        openedTimeList?.apply {
            openedTimeList.forEach {
                if (!it.from.isNullOrEmpty() && !it.to.isNullOrEmpty() &&
                        storeStatus == StoreStatus.CLOSED) {
                    // A malformed bound logs the exception and skips only that slot. The remaining
                    // slots are still checked.
                    try {
                        val from = getCurrentDayTime(it.from!!)
                        val to = getCurrentDayTime(it.to!!)
                        val calendar = Calendar.getInstance()
                        val currentDate = calendar.time
                        if (currentDate.after(from) && currentDate.before(to)) {
                            //If the current time leaves less than 45min before closing, the store closes soon
                            storeStatus = StoreStatus.OPENED
                            // calendar still holds now, so this moves it 45 minutes ahead for the
                            // closing test.
                            calendar.add(Calendar.MINUTE, TIME_BEFORE_CLOSE_SOON)
                            if (!calendar.time.before(to))
                                storeStatus = StoreStatus.CLOSE_SOON
                        }
                    } catch (e : ParseException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return storeStatus
    }

    /**
     * The test instant is now shifted by relativeDay days, keeping the time of day. It returns
     * true on the first PERMANENT_CLOSURE event whose start and end both parse and strictly
     * surround that instant. Events with a missing date are ignored, and a null list gives false.
     */
    fun isPermanentClosure(relativeDay: Int, exceptionalEvents: ArrayList<ExceptionalEvent>?) : Boolean {
        val currentDate = Calendar.getInstance().apply {
            add(Calendar.DATE, relativeDay)
        }.time
        exceptionalEvents?.forEach { exceptionalEvent ->
            val startDate = if (exceptionalEvent.startDate != null) AppUtils.parseIsoDate(exceptionalEvent.startDate!!) else null
            val endDate = if (exceptionalEvent.endDate != null) AppUtils.parseIsoDate(exceptionalEvent.endDate!!) else null
            if (exceptionalEvent.type == ExceptionalEvent.Type.PERMANENT_CLOSURE.id
                    && startDate != null && endDate != null
                    && currentDate.after(startDate) && currentDate.before(endDate)) {
                return true
            }
        }
        return false
    }

    /**
     * Same test as isPermanentClosure, but it matches CLOSURE or RENOVATION events, so either type
     * counts as a closure.
     */
    fun isExceptionnalClosure(relativeDay: Int, exceptionalEvents: ArrayList<ExceptionalEvent>?) : Boolean {
        val currentDate = Calendar.getInstance().apply {
            add(Calendar.DATE, relativeDay)
        }.time
        exceptionalEvents?.forEach { exceptionalEvent ->
            val startDate = if (exceptionalEvent.startDate != null) AppUtils.parseIsoDate(exceptionalEvent.startDate!!) else null
            val endDate = if (exceptionalEvent.endDate != null) AppUtils.parseIsoDate(exceptionalEvent.endDate!!) else null
            if ((exceptionalEvent.type == ExceptionalEvent.Type.CLOSURE.id || exceptionalEvent.type == ExceptionalEvent.Type.RENOVATION.id)
                    && startDate != null && endDate != null
                    && currentDate.after(startDate) && currentDate.before(endDate)) {
                return true
            }
        }
        return false
    }

    /**
     * Same test as isPermanentClosure, matching only OPENING events.
     */
    fun isExceptionnalOpening(relativeDay: Int, exceptionalEvents: ArrayList<ExceptionalEvent>?) : Boolean {
        val currentDate = Calendar.getInstance().apply {
            add(Calendar.DATE, relativeDay)
        }.time
        exceptionalEvents?.forEach { exceptionalEvent ->
            val startDate = if (exceptionalEvent.startDate != null) AppUtils.parseIsoDate(exceptionalEvent.startDate!!) else null
            val endDate = if (exceptionalEvent.endDate != null) AppUtils.parseIsoDate(exceptionalEvent.endDate!!) else null
            if ((exceptionalEvent.type == ExceptionalEvent.Type.OPENING.id)
                    && startDate != null && endDate != null
                    && currentDate.after(startDate) && currentDate.before(endDate)) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the hours text for the day relativeDay days from today by joining that day's slots.
     * It falls back to the localized closed label when no text results.
     */
    fun getDayOfWeekRelativeOpeningHours(context: Context,
                                         map: HashMap<Day, ArrayList<OpenedTime>>,
                                         relativeDay: Int,
                                         exceptionalEvents: ArrayList<ExceptionalEvent>?): String {
        // Exceptional events are evaluated but don't change the displayed hours
        isExceptionnalClosure(relativeDay, exceptionalEvents)
        isPermanentClosure(relativeDay, exceptionalEvents)
        isExceptionnalOpening(relativeDay, exceptionalEvents)
        var openedTime = ""
        val otIterator = map[getDayOfWeekRelative(relativeDay)]?.iterator()
        if (otIterator != null) {
            openedTime = getOpenedTime(otIterator)
        }
        // The text is empty when the day has no map entry, its list is empty, or its slots
        // contribute only empty strings.
        if (openedTime.isNotEmpty())
            return openedTime
        return context.getString(R.string.storelocator_store_closed)
    }
//    ***********************************************
//    *** methods to get operational hours per day
//    ***********************************************

    fun getHashMapDays(): HashMap<Day, ArrayList<OpenedTime>> {
        // Only days whose property is non-null get a key, so a null day reads as closed in both
        // status and display. Values are the same list instances as the properties, so changing
        // them through the map changes this object.
        val hashMapDays = hashMapOf<Day, ArrayList<OpenedTime>>()
        monday?.apply{
            hashMapDays[Day.MONDAY] = this
        }
        tuesday?.apply {
            hashMapDays[Day.TUESDAY] = this
        }
        wednesday?.apply {
            hashMapDays[Day.WEDNESDAY] = this
        }
        thursday?.apply {
            hashMapDays[Day.THURSDAY] = this
        }
        friday?.apply {
            hashMapDays[Day.FRIDAY] = this
        }
        saturday?.apply {
            hashMapDays[Day.SATURDAY] = this
        }
        sunday?.apply {
            hashMapDays[Day.SUNDAY] = this
        }
        return hashMapDays
    }
}
