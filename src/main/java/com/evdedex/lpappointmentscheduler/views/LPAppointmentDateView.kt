/*
 * Shows one calendar day as a tappable day-of-month number. The init block inflates a layout whose
 * root is the text view and keeps it in dayOfMonthText. setDate stores the Day and fills the
 * number and the spoken description, and setActive switches the selected state and the highlight.
 * Equality and hashing read the stored day, so setDate must run before either is called.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpdatepicker.ui.CustomTextView
import com.orange.mysosh.R
import ui.appointment.TextViewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LPAppointmentDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * the day of the month view.
     */
    val dayOfMonthText: CustomTextView

    private lateinit var currentDay: Day

    init {
        //Inflate the view from layout
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false, so the returned view is the layout root itself, which
        // addView then attaches to this frame.
        val v = layoutInflater.inflate(R.layout.lp_appointment_week_day_layout, this, false)
        addView(v)

        // The inflated root is the day-of-month text itself
        if (v == null) {
            throw NullPointerException("rootView")
        }
        val rootView = v as CustomTextView
        val binding = TextViewBinding(rootView, rootView)
        dayOfMonthText = binding.dayOfMonthText
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != LPAppointmentDateView::class.java) {
            return false
        }

        val thisDate = currentDay.calendarDay
        val otherDate = (other as LPAppointmentDateView).currentDay.calendarDay

        // Only year, month and day count, so two views holding different times on the same date
        // are equal.
        return thisDate[Calendar.YEAR] == otherDate[Calendar.YEAR] && thisDate[Calendar.MONTH] == otherDate[Calendar.MONTH] && thisDate[Calendar.DAY_OF_MONTH] == otherDate[Calendar.DAY_OF_MONTH]
    }

    override fun hashCode(): Int {
        val date = currentDay.calendarDay
        // Calendar months are zero-based; for year 10, month 2, day 3 the hash is (10*31+2)*31+3 =
        // 9675.
        return (date[Calendar.YEAR] * 31 + date[Calendar.MONTH]) * 31 + date[Calendar.DAY_OF_MONTH]
    }

    /**
     * Sets this view as "active"/"Selected" (will add specific background drawable)
     *
     * @param isActive is active or not
     */
    fun setActive(isActive: Boolean) {
        this.isSelected = isActive
        dayOfMonthText.isSelected = isActive
        // An inactive day gets no background at all rather than a default drawable.
        val bgDrawable = if (isActive) context.getDrawable(R.drawable.lp_selected_appointment_date_bg) else null
        dayOfMonthText.background = bgDrawable
    }

    /**
     * sets click listener for this view
     *
     * @param listener the click listener to set.
     */
    fun setClickListener(listener: View.OnClickListener) {
        // The listener goes on the inner text view, so taps are handled there rather than on this
        // frame.
        dayOfMonthText.setOnClickListener(listener)
    }

    private val configurationLocale: Locale
        get() = context.resources.configuration.locales[0]

    /**
     * Sets the date for this view
     */
    fun setDate(day: Day) {
        currentDay = day
        with(dayOfMonthText) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            text = day.calendarDay[Calendar.DAY_OF_MONTH].toString()

            dateFormatter(day.calendarDay).also {
                contentDescription = it
            }
        }
    }

    private fun dateFormatter(calendarDate: Calendar): String? {
        // The pattern gives the full weekday name, the short month name, the day and the year in
        // the first configured locale, and is used only as the content description.
        return SimpleDateFormat("EEEE MMM d, yyyy", configurationLocale).format(calendarDate.time)
    }

}
