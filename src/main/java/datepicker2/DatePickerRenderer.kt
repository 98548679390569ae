/*
 * Renders the date header of the picker whenever a selection is reported through onRangeSelected.
 * It always shows the dates wrapper. For RANGE, it shows the start and end dates with weekdays and
 * the arrow, and gives each side a from or to accessibility description. For any other type, it
 * shows only the start date, centred, and re-anchors it to the wrapper's end. onDateSelected does
 * nothing.
 */
package datepicker2

import android.view.Gravity
import android.view.View
import app.util4.CalendarListener
import app.util6.CalendarFormatter
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.orange.mysosh.R
import androidx.constraintlayout.widget.ConstraintSet
import databinding.DatePickerBinding
import java.util.Calendar

class DatePickerRenderer(
    val binding: DatePickerBinding,
    val rangeType: DatePickerParams.Type
) : CalendarListener {

    override fun onRangeSelected(startDate: Calendar, endDate: Calendar) {
        val context = binding.root.context
        val format = context.getString(R.string.lp_datepicker_date_text_format)

        // container and constraintLayout are the same datesWrapper view, used once for visibility
        // and description and once as the ConstraintSet target.
        val container = binding.datesWrapper
        val constraintLayout = binding.datesWrapper
        val endDateView = binding.endDateLayout
        val endWeekday = binding.endDayOfWeekText
        val endDay = binding.endDateText
        val startWeekday = binding.startDayOfWeekText
        val startDay = binding.startDateText
        val startDateView = binding.startDateLayout

        container.visibility = View.VISIBLE
        if (rangeType == DatePickerParams.Type.RANGE) {
            endDay.visibility = View.VISIBLE
            endWeekday.visibility = View.VISIBLE
            binding.arrowImage.visibility = View.VISIBLE

            startDay.text = CalendarFormatter.formatDate(startDate, format, context)
            startWeekday.text = CalendarFormatter.formatWeekday(startDate, context)
            startDateView.contentDescription = context.getString(R.string.lp_datepicker_from,
                startDay.text,
                startWeekday.text)
            endDay.text = CalendarFormatter.formatDate(endDate, format, context)
            endWeekday.text = CalendarFormatter.formatWeekday(endDate, context)
            endDateView.contentDescription = context.getString(R.string.lp_datepicker_to,
                endDay.text,
                endWeekday.text)

            // The wrapper's description joins the start and end descriptions with a space, so the
            // range is read as one sentence.
            container.contentDescription = "${startDateView.contentDescription} ${endDateView.contentDescription}"
        } else {
            startDay.gravity = Gravity.CENTER_HORIZONTAL
            startWeekday.gravity = Gravity.CENTER_HORIZONTAL
            startDay.text = CalendarFormatter.formatDate(startDate, format, context)
            startWeekday.text = CalendarFormatter.formatWeekday(startDate, context)

            val constraintSet = ConstraintSet()
            // clone copies the wrapper's current constraints, and connect ties the start layout's
            // end to the parent's end, because id 0 is ConstraintSet.PARENT_ID. applyTo then
            // commits the change.
            constraintSet.clone(constraintLayout)
            constraintSet.connect(startDateView.id, ConstraintSet.END, 0, ConstraintSet.END)
            constraintSet.applyTo(constraintLayout)

            // The start layout is hidden from accessibility focus, while its description still
            // feeds the wrapper's description below.
            startDateView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            startDateView.contentDescription = context.getString(R.string.lp_datepicker_selected_date,
                startDay.text,
                startWeekday.text)
            container.contentDescription = "${startDateView.contentDescription}"
        }
    }

    override fun onDateSelected(startDate: Calendar) {
    }

}
