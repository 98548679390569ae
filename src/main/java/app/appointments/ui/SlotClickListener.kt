package app.appointments.ui

import android.view.View
import app.common.Log2
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

class SlotClickListener(
        private val adapter: AppointmentSlotAdapter,
        private val slot: AppointmentSlot
) : View.OnClickListener {

    /**
     * Tells every listener in appointmentInfo.seenSlots about this slot, in list order. An empty list
     * makes the click do nothing.
     */
    override fun onClick(view: View) {
        val appt = adapter.appointmentInfo
        Log2.debug("LPAppointmentInfo", "notifyAppointmentSelected: $slot")
        for (listener in appt.seenSlots) {
            listener.onSlotSelected(slot)
        }
    }
}
