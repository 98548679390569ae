/*
 * Reacts to a newly selected slot by moving the highlight in the slot list, then enables the
 * confirm button only when a slot is selected. It finds the old row through the adapter's stored
 * selection before replacing it, then redraws only the old and new rows with a payload. The button
 * is updated even when no slot adapter is attached.
 */
package app.appointment2

import androidx.lifecycle.Observer
import app.appointments.ui.AppointmentSlotAdapter
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

/**
 * Observes the selected slot.
 */
internal class SelectedSlotObserver(private val fragment: AppointmentSchedulerFragment) :
    Observer<AppointmentSlot?> {
    override fun onChanged(slot: AppointmentSlot?) {
        val appointmentListAdapter =
            fragment.binding?.appointmentList?.adapter as? AppointmentSlotAdapter
        if (appointmentListAdapter != null) {

            // Update previously selected
            val previousSelectedIndex = appointmentListAdapter.currentList.indexOfFirst {
                appointmentListAdapter.selectedSlot == it
            }
            // This must come after the previous index lookup, because that lookup reads the old
            // value.
            appointmentListAdapter.selectedSlot = slot

            // Update currently selected
            val currentSelectedIndex = appointmentListAdapter.currentList.indexOfFirst { slot == it }

            // An index of -1 means the slot is not in the current list, so no row is redrawn for
            // it.
            if (previousSelectedIndex > -1) {
                appointmentListAdapter.notifyItemChanged(previousSelectedIndex, Any())
            }

            if (currentSelectedIndex > -1) {
                appointmentListAdapter.notifyItemChanged(currentSelectedIndex, Any())
            }
        }

        // Update confirm button
        fragment.binding!!.buttonConfirm.isEnabled = slot != null
    }
}
