/*
 * Shows each emitted month string in the week date view and builds that view's accessibility
 * description from the same value through a formatted string resource.
 */
package app.appointment2

import androidx.lifecycle.Observer
import com.orange.mysosh.R

/**
 * Observes the current month.
 */
internal class CurrentMonthObserver(private val fragment: AppointmentSchedulerFragment) :
    Observer<String?> {
    override fun onChanged(currentMonth: String?) {
        fragment.binding!!.weekDateView.text = currentMonth
        fragment.binding!!.weekDateView.contentDescription = fragment.getString(R.string.lp_accessibility_current_month, currentMonth)
    }
}
