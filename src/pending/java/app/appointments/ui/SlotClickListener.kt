package app.appointments.ui

import android.view.View
import app.appointment.logging.AppointmentLogger
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

class SlotClickListener(
        private val adapter: AppointmentSlotAdapter,
        private val slot: AppointmentSlot
) : View.OnClickListener {

    /**
     * Tells every listener in appointmentInfo.b about this slot, in list order. An empty list
     * makes the click do nothing.
     */
    override fun onClick(view: View) {
        val appt = adapter.appointmentInfo
        AppointmentLogger.debug("LPAppointmentInfo", "notifyAppointmentSelected: $slot")
        for (listener in appt.b) {
            listener.onSlotSelected(slot)
        }
    }
}
