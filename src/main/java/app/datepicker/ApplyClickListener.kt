/*
 * Handles the confirm tap of the date picker: it reads the selected start and end from the
 * calendar view, pairs them with the picker parameters stored in the fragment arguments, and posts
 * the outcome to the parent fragment manager under "DatePickerKey".
 */
package app.datepicker

import android.os.Bundle
import android.view.View
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.model.DatePickerResult
import databinding.DatePickerBinding

internal class ApplyClickListener(private val binding: DatePickerBinding,
                                  private val fragment: DatePickerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.calendarView.run {
            // Both ends can be null when the user has not finished a selection, and each null ends
            // up as a null result below.
            val startDateMillis = startDate?.timeInMillis
            val endDateMillis = endDate?.timeInMillis
            val info = fragment.arguments?.getParcelable<DatePickerParams>("info.date_picker")
            // A result exists only when the parameters and both dates are present. Milliseconds
            // become whole seconds by integer division, so 1500 ms gives 1 and the sub-second part
            // is dropped.
            val result = if (info != null && startDateMillis != null && endDateMillis != null) {
                DatePickerResult(info, startDateMillis / 1000,
                        endDateMillis / 1000)
            }
            else {
                null
            }
            // A null result is still posted, so the listener on "DatePickerKey" always gets called
            // and must handle a missing "date_picker_result".
            Bundle().run {
                putParcelable("date_picker_result", result)
                fragment.parentFragmentManager.setFragmentResult(
                        "DatePickerKey",
                        this
                )
            }
        }
    }
}
