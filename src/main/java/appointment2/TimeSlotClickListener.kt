/*
 * Handles a tap on a time slot. It stores the chosen slot on the hosting activity, logs an
 * analytics event and adds the contact details step. If the slot's id or start time is missing, it
 * stores null and returns before tracking or navigation.
 */
package appointment2

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.TimeSlot
import com.orange.mysosh.R
import app.util5.AppUtils

class TimeSlotClickListener(val slotsFragment: NewAppointmentDateFragment, val timeSlot: TimeSlot, val daySlot: DaySlot) : (View) -> Unit {
    override fun invoke(view: View) {
        with(slotsFragment.activity) {
            // Copying id and startTime into locals lets the null checks smart-cast them, while
            // endTime is passed through unchecked.
            appointmentSlot = with(timeSlot) {
                val slotId = id
                val slotStartTime = startTime
                if (slotId != null && slotStartTime != null) {
                    AppointmentSlot(daySlot.day, slotId, slotStartTime, endTime)
                } else {
                    null
                }
            }
            val slot = appointmentSlot ?: return
            val date = AppUtils.reformatFrenchDate("yyyy'-'MM'-'dd", slot.day)
            val selectedReason = slotsFragment.appointmentManager.selectedReason
            // Any null along this chain makes category null, and the string templates then write
            // the text null into the event names.
            val category = selectedReason?.type?.category?.description

            AnalyticsTracker.trackEvent(
                "prendre_rdv_sc_${category}",
                "choix_creneaux_rdv_sc_${date}+${timeSlot.startTime}_${date}+${timeSlot.endTime}",
                "choix_creneaux_rdv_sc_${category}",
                "/rdv/creation/choix_creneaux_valider",
            )

            // Move on to the contact details step
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.root_container, ContactDetailsFragment(), ContactDetailsFragment::class.java.name)
            transaction.addToBackStack(ContactDetailsFragment::class.java.name)
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }

    }
}
