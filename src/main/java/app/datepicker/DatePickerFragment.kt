/*
 * Shows a date range picker configured by the DatePickerParams found under "info.date_picker".
 * After inflation, onViewCreated builds the binding by hand, sets the header, clamps a starting
 * date between the min and max dates, and fills the month and year spinners and the calendar view.
 * The same dateSelected Calendar object goes to the month and year spinner listeners and to the
 * page listener, so a change made by one is seen by the others. The confirm and close taps post a
 * result under "DatePickerKey". onDestroyView detaches every listener and drops the binding.
 */
package app.datepicker

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.util4.DateRangePageListener
import app.util6.CalendarFormatter
import app.util5.AppUtils
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.ui.CustomButton
import com.evdedex.lpdatepicker.ui.CustomTextView
import com.orange.mysosh.R
import databinding.DatePickerBinding
import datepicker.DatePickerAttributes
import datepicker2.DatePickerCalendars
import datepicker2.DatePickerRenderer
import androidx.viewbinding.ViewBindings
import java.util.Calendar

class DatePickerFragment : Fragment() {

  /**
   * Non-null only between onViewCreated and onDestroyView. Any listener that uses it outside that
   * window sees null.
   */
  private var binding: DatePickerBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? =
    inflater.inflate(R.layout.fragment_date_picker, container, false)

  /**
   * Listeners are cleared before the binding is dropped because several of them hold the fragment
   * or the binding. Otherwise the views would keep those alive after the view is destroyed.
   */
  override fun onDestroyView() {
    binding?.monthSpinner?.onItemSelectedListener = null
    binding?.yearSpinner?.onItemSelectedListener = null
    binding?.calendarView?.setCalendarListener(null)
    binding?.calendarView?.vpCalendar?.clearOnPageChangeListeners()
    binding?.closeImage?.setOnClickListener(null)
    binding?.confirmButton?.setOnClickListener(null)
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Every view of the layout is required; the id of the first missing one is reported
    var missingId = R.id.bottomWrapper
    // The labelled block returns null at the first view it cannot find, so missingId still holds
    // that view's id for the exception message. The two ConstraintLayouts and two Guidelines that
    // are not assigned are only checked for presence, not kept in the binding.
    val viewBinding = run lookup@{
      val bottomWrapper = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@lookup null
      missingId = R.id.btnConfirm
      val confirmButton = ViewBindings.findChildViewById(view, missingId) as CustomButton? ?: return@lookup null
      missingId = R.id.calendar
      val calendarView = ViewBindings.findChildViewById(view, missingId) as LPDateRangeCalendarView? ?: return@lookup null
      missingId = R.id.clMonth
      ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@lookup null
      missingId = R.id.clYear
      ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@lookup null
      missingId = R.id.datesWrapper
      val datesWrapper = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@lookup null
      missingId = R.id.divider
      val divider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup null
      missingId = R.id.divider2
      val divider2 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup null
      missingId = R.id.endDateLayout
      val endDateLayout = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@lookup null
      missingId = R.id.guideline
      ViewBindings.findChildViewById(view, missingId) as Guideline? ?: return@lookup null
      missingId = R.id.imgArrow
      val arrowImage = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
      missingId = R.id.imgClose
      val closeImage = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
      missingId = R.id.imgMonthArrow
      val monthArrowImage = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
      missingId = R.id.imgYearArrow
      val yearArrowImage = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
      missingId = R.id.spMonth
      val monthSpinner = ViewBindings.findChildViewById(view, missingId) as Spinner? ?: return@lookup null
      missingId = R.id.spYear
      val yearSpinner = ViewBindings.findChildViewById(view, missingId) as Spinner? ?: return@lookup null
      missingId = R.id.startDateLayout
      val startDateLayout = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@lookup null
      missingId = R.id.tvEndDate
      val endDateText = ViewBindings.findChildViewById(view, missingId) as CustomTextView? ?: return@lookup null
      missingId = R.id.tvEndDayOfWeek
      val endDayOfWeekText = ViewBindings.findChildViewById(view, missingId) as CustomTextView? ?: return@lookup null
      missingId = R.id.tvHeader
      val headerText = ViewBindings.findChildViewById(view, missingId) as CustomTextView? ?: return@lookup null
      missingId = R.id.tvStartDate
      val startDateText = ViewBindings.findChildViewById(view, missingId) as CustomTextView? ?: return@lookup null
      missingId = R.id.tvStartDayOfWeek
      val startDayOfWeekText = ViewBindings.findChildViewById(view, missingId) as CustomTextView? ?: return@lookup null
      missingId = R.id.verticalGuideline
      ViewBindings.findChildViewById(view, missingId) as Guideline? ?: return@lookup null
      // The root view itself must be a ConstraintLayout. Any other root type fails this cast with
      // a ClassCastException rather than the missing-view exception.
      DatePickerBinding(
        view as ConstraintLayout,
        bottomWrapper, confirmButton, calendarView, datesWrapper, divider,
        divider2, endDateLayout, arrowImage, closeImage, monthArrowImage,
        yearArrowImage, monthSpinner, yearSpinner, startDateLayout,
        endDateText, endDayOfWeekText, headerText, startDateText, startDayOfWeekText
      )
    } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    viewBinding
      .also { binding = it }
      .apply {
        // Without parameters the method returns here: the binding is kept, but the header,
        // spinners, calendar and buttons are left unconfigured.
        val info = arguments?.getParcelable<DatePickerParams>("info.date_picker") ?: return
        // Marks the header as an accessibility heading, taking one path from API level P upward
        // and the ViewCompat path on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          AppUtils.markAsHeading(headerText)
        } else {
          ViewCompat.setAccessibilityHeading(headerText, true)
        }
        val title = info.title
        val minDate = info.minDate
        headerText.text = title
        // Starts at the current time and is mutable. The spinner listeners and page listener
        // receive this same object, so it acts as the shared "current month" state.
        var dateSelected = Calendar.getInstance()

        val selectMode = info.type
        // Define min date
        val minDateCalendar = Calendar.getInstance().also {
          it.timeInMillis = minDate
        }
        // Define max date
        val maxDateCalendar = Calendar.getInstance().also {
          it.timeInMillis = info.maxDate
        }
        // The date is kept only if it lies strictly between min and max. Otherwise it becomes a
        // copy of min when it is earlier than min, else a copy of max. Cloning keeps later changes
        // to dateSelected from altering the bounds.
        if (!dateSelected.after(minDateCalendar) || !dateSelected.before(maxDateCalendar)) {
          dateSelected = when {
            dateSelected.timeInMillis < minDate -> {
              minDateCalendar.clone() as Calendar
            }
            else -> {
              maxDateCalendar.clone() as Calendar
            }
          }
        }

        root.context.let {
          // The full month list and the allowed subset are both produced from the same context.
          // The allowed list depends on dateSelected, so it contains only months of that year that
          // fall within min and max.
          val monthsComplete = CalendarFormatter.getMonthNames(it)
          val monthsAllowed = CalendarFormatter.getMonthsInRange(minDateCalendar, maxDateCalendar, dateSelected, it)
          val monthAdapter = ArrayAdapter(
            it,
            R.layout.lp_spinner_item,
            monthsAllowed
          )
          // Calendar.MONTH is zero-based, so it indexes the full name list directly. The name is
          // then looked up in the allowed list to get the spinner position.
          val monthName = monthsComplete[dateSelected[Calendar.MONTH]]
          monthSpinner.setSelected(false)
          monthSpinner.adapter = monthAdapter
          monthSpinner.setSelection(
            monthsAllowed.indexOf(
              monthName
            ), true
          )
          monthSpinner.contentDescription = getString(R.string.lp_datepicker_month_spinner_description, monthName)
          // The listener receives both month lists and the shared dateSelected, and it uses the
          // full list to map a chosen name back to a month.
          monthSpinner.onItemSelectedListener = MonthSpinnerListener(monthsComplete, monthsAllowed, dateSelected, this, this@DatePickerFragment)
          // Holds every year from the min date's year to the max date's year, inclusive. When both
          // dates fall in the same year, the spinner has a single entry.
          val years = ArrayList<Int>().apply {
            for (year in minDateCalendar[Calendar.YEAR]..maxDateCalendar[Calendar.YEAR]) {
              add(year)
            }
          }
          yearSpinner.adapter = ArrayAdapter(
            it, R.layout.lp_spinner_item, years
          )
          yearSpinner.setSelected(false)
          yearSpinner.setSelection(years.indexOf(dateSelected[Calendar.YEAR]), true)
          // The description is read back from the position that was just selected, so it names the
          // year actually shown.
          yearSpinner.contentDescription = getString(R.string.lp_datepicker_year_spinner_description, years[yearSpinner.selectedItemPosition])
          yearSpinner.onItemSelectedListener = YearSpinnerListener(dateSelected, years, this, this@DatePickerFragment, minDateCalendar, maxDateCalendar, it)
        }

        // The pager's month range is set and the pager is reset to the first page before the
        // selectable date range is applied, with the adapter refreshed after each step. It then
        // jumps to the month of dateSelected.
        calendarView.run {
          mDateRangeCalendarManager.setMonthRange(minDateCalendar, maxDateCalendar)
          adapterCalendarMonths.notifyDataSetChanged()
          vpCalendar.currentItem = 0
          mDateRangeCalendarManager.setDateRange(minDateCalendar, maxDateCalendar)
          adapterCalendarMonths.notifyDataSetChanged()
          setCurrentMonth(dateSelected)
          // Maps the picker's select mode onto the calendar's
          setSelectMode(when (selectMode.ordinal) {
                          0 -> DatePickerAttributes.SelectMode.FREE_RANGE
                          1 -> DatePickerAttributes.SelectMode.SINGLE
                          else -> DatePickerAttributes.SelectMode.FIXED_RANGE
                        })
          setCalendarListener(DatePickerRenderer(this@apply, selectMode))
          // Page changes are routed through the same dateSelected and bounds, so swiping months
          // keeps the spinners' shared date in step.
          vpCalendar.addOnPageChangeListener(DateRangePageListener(DatePickerCalendars(dateSelected, minDateCalendar, maxDateCalendar, this@apply), this))
        }

        // Kind 0 makes the close tap post an empty result bundle, while the confirm tap posts the
        // built result.
        closeImage.setOnClickListener(NavigationClickListener(this@DatePickerFragment, 0))
        confirmButton.setOnClickListener(ApplyClickListener(this, this@DatePickerFragment))

      }

  }

}
