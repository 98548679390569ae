/*
 * Fills a row of seven weekday header labels with short weekday names in the current locale,
 * starting the row at the week's configured first day. The init block first builds a list of names
 * from Sunday to Saturday. It then maps each child text view to an entry in that list through
 * DateFormatUtils.firstDayOffset.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.util4.DateFormatUtils
import app.common.Log2
import com.orange.mysosh.R
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Defines the names of each of the Weekday columns in the appointment calendar
 *
 */
internal class LPAppointmentWeekDayView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        val rightToLeft = resources.getBoolean(R.bool.lp_appointment_is_right_to_left)
        // With attachToRoot true the returned view is this layout itself, and the title container
        // is looked up among its inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.lp_appointment_calendar_week_days_layout, this, true) as LinearLayout
        val titleWeekContainer = view.findViewById<LinearLayout>(R.id.llTitleWeekContainer)
        val titles = ArrayList<String>()

        val locale = context.resources.configuration.locales[0]

        // Five E letters select the narrow form of the weekday name.
        val weekdayFormat = SimpleDateFormat("EEEEE", locale)

        val cal = Calendar.getInstance()

        val weekdays = arrayOf(Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY)

        // finds the weekdays labels names
        for (i in 0 until 7) {
            val weekday = weekdays[i]
            // Setting DAY_OF_WEEK moves the calendar within its current week, so each entry in
            // titles matches weekdays at the same index, with Sunday first.
            cal[Calendar.DAY_OF_WEEK] = weekday
            var title = weekdayFormat.format(cal.time)
            titles.add(title)
        }

        Log2.info("LPAppointmentWeekDayView", "Setting week day titles (S, M, T....")

        for (i in 0 until 7) {
            val tv = titleWeekContainer.getChildAt(i)
            // letter index in list
            val offsetToList = (i + DateFormatUtils.firstDayOffset) % 7

            if (tv is AppCompatTextView) {
                tv.text = titles[offsetToList]

                //init default
                tv.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                Log2.error("LPAppointmentWeekDayView", "Failed to set week day title." + "Child element is not of type AppCompatTextView", null)
            }
        }
    }
}
