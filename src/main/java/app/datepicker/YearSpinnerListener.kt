/*
 * Reacts to a new year in the year spinner. It writes the year into the shared current-date
 * Calendar, clamps that date to the min and max bounds, and rebuilds the month spinner's items for
 * the new year. It then moves the calendar view and the month selection to match.
 */
package app.datepicker

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.util6.CalendarFormatter
import com.orange.mysosh.R
import databinding.DatePickerBinding
import java.util.Calendar

class YearSpinnerListener(
  private val currentDate: Calendar,
  private val years: ArrayList<Int>,
  private val binding: DatePickerBinding,
  private val fragment: DatePickerFragment,
  private val minDate: Calendar,
  private val maxDate: Calendar,
  private val context: Context,
) : AdapterView.OnItemSelectedListener {
  override fun onNothingSelected(parent: AdapterView<*>?) {
  }

  override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
    // Only the year changes; month and day are kept. This can push the date outside the bounds,
    // and the clamp below handles that.
    currentDate[Calendar.YEAR] = years[pos]
    binding.apply {
      yearSpinner.contentDescription = fragment.getString(R.string.lp_datepicker_year_spinner_description, years[pos])
    }
    // 1: clamped to the min date, 2: clamped to the max date
    var place = 0
    // For example, if the min date is in a later month of the chosen year than the current month,
    // the date snaps to the min date and place becomes 1.
    when {
      currentDate.time.before(minDate.time) -> {
        currentDate.time = minDate.time
        place = 1
      }
      currentDate.time.after(maxDate.time) -> {
        currentDate.time = maxDate.time
        place = 2
      }
    }
    // Recomputed after clamping, so the list holds only months of the new year within range. The
    // adapter is cleared and refilled in place.
    val months = CalendarFormatter.getMonthsInRange(minDate, maxDate, currentDate, context)
    (binding.monthSpinner.adapter as? ArrayAdapter<*>)?.clear()
    (binding.monthSpinner.adapter as? ArrayAdapter<String>)?.addAll(months)
    binding.calendarView.setCurrentMonth(currentDate)
    // After a clamp to min the first allowed month is chosen, and after a clamp to max the last.
    // Otherwise the date's formatted month name is looked up in the new list.
    when (place) {
      1 -> {
        binding.monthSpinner.setSelection(0)
      }
      2 -> {
        binding.monthSpinner.setSelection(months.lastIndex)
      }
      else -> {
        binding.monthSpinner.setSelection(months.indexOf(CalendarFormatter.formatMonthName(currentDate, context)))
      }
    }
    (binding.monthSpinner.adapter as? ArrayAdapter<*>)?.notifyDataSetChanged()
  }

}
