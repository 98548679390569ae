/*
 * Shows each emitted selected-day string in the header date view and sets its accessibility
 * description from a formatted resource that uses the same value.
 */
package app.appointment2

import androidx.lifecycle.Observer
import com.orange.mysosh.R

internal class SelectedDayObserver(private val fragment: AppointmentSchedulerFragment) :
    Observer<String?> {
    override fun onChanged(selectedDay: String?) {
        fragment.binding!!.headerDate.text = selectedDay
        fragment.binding!!.headerDate.contentDescription =
            fragment.getString(R.string.lp_accessibility_selected_day, selectedDay)
    }
}
