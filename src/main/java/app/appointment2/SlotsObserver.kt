/*
 * Passes each non-null slot list to the slot adapter after logging its size. A null list is
 * ignored, and nothing is submitted when there is no binding or the adapter is not an
 * AppointmentSlotAdapter.
 */
package app.appointment2

import androidx.lifecycle.Observer
import app.common.Log2
import app.appointments.ui.AppointmentSlotAdapter
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

/**
 * Observes the updates of appointment slot list.
 */
internal class SlotsObserver(private val fragment: AppointmentSchedulerFragment) :
    Observer<List<AppointmentSlot>?> {
    override fun onChanged(slots: List<AppointmentSlot>?) {
        if (slots != null) {
            Log2.log(
                "AppointmentSchedulerFragment",
                "Loaded " + slots.size + " appointment slots into the view"
            )
            (fragment.binding?.appointmentList?.adapter as? AppointmentSlotAdapter)?.submitList(slots)
        }
    }
}
