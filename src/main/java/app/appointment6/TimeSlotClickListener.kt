/*
 * Handles a tap on a time slot: it logs a visio or in-store event, then branches on the fragment's
 * mode. For a new appointment it writes the store code, counselor and slot into the shared
 * draftAppointment held by AppointmentModule's manager and moves StoreAppointmentActivity to step
 * 2. Otherwise it opens AppointmentUpdateSlotFragment for the chosen day and slot.
 */
package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import app.util5.DateUtils2
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.rdv.model.appointment.AppointmentSeller
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.AppointmentStore
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.TimeSlot

/**
 * Listener du click sur un créneau d'un jour
 */
internal class TimeSlotClickListener(
    private val fragment: AppointmentSlotFragment,
    private val daySlot: DaySlot,
    private val timeSlot: TimeSlot
) : (View) -> Unit {

    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(
            432,
            if (fragment.visio) "prendre_rdv_visio_choix_creneau" else "prendre_rdv_btq_choix_creneau",
            if (fragment.visio) "rdv_visio_choix_creneau" else "rdv_btq_choix_creneau",
            if (fragment.visio) "choix_creneau_rdv_visio" else "choix_creneau_rdv_btq",
            if (fragment.visio) "rdv_visio_choix_creneau" else "rdv_btq_choix_creneau",
            fragment.appointment?.cid, null, null
        )
        if (fragment.newAppointment) {
            // Construction de l'objet AppointmentSlot
            val slotStartDateStr: String =
                daySlot.day + "T" + timeSlot.startTime
            val slotEndDateStr: String =
                daySlot.day + "T" + timeSlot.endTime
            val slotStartDate = DateUtils2.parseDateWithPattern(slotStartDateStr, "yyyy-MM-dd'T'HH:mm")
            val slotEndDate = DateUtils2.parseDateWithPattern(slotEndDateStr, "yyyy-MM-dd'T'HH:mm")

            val id = timeSlot.id
            // Both parsed dates are converted back to strings with formatIsoDate before they go
            // into the slot.
            val startDate: String = DateUtils2.formatIsoDate(slotStartDate)
            val endDate: String = DateUtils2.formatIsoDate(slotEndDate)

            val edoCode = timeSlot.edoCode

            if (edoCode != null) {
                // The store object is created only when it is missing; otherwise only its edoCode
                // is overwritten and its other fields are kept. A null edoCode leaves the store
                // untouched.
                if (AppointmentModule.getManager().draftAppointment.appointmentStore == null) {
                    val appointmentStore = AppointmentStore(edoCode = edoCode)
                    AppointmentModule.getManager().draftAppointment.appointmentStore = appointmentStore
                } else {
                    AppointmentModule.getManager().draftAppointment.appointmentStore!!.edoCode = edoCode
                }

            }

            val counselorId = timeSlot.counselorId
            // The seller is replaced only when the slot has a counselor, so with a null
            // counselorId any seller set by an earlier choice stays in the draft.
            if (counselorId != null) {
                AppointmentModule.getManager().draftAppointment.appointmentSeller = AppointmentSeller(counselorId)
            }

            // The slot is always replaced, so tapping another slot overwrites the previous choice.
            AppointmentModule.getManager().draftAppointment.slot = AppointmentSlot(idFreeSlot = id, startDate = startDate, endDate = endDate)

            val activity = fragment.requireActivity()
            // Navigation happens only when the host is StoreAppointmentActivity; in any other host
            // the draft is updated but the screen stays.
            if (activity is StoreAppointmentActivity) {
                activity.goToStep(2)
            }
        } else {
            fragment.freeSlots = null

            val daySlotDay: String? = daySlot.day
            // With a null day nothing opens. The cast below throws if the host activity is not a
            // SinglePaneActivity.
            if (daySlotDay != null) {
                val updateSlotFragment = AppointmentUpdateSlotFragment(daySlotDay, timeSlot)
                (fragment.activity as SinglePaneActivity).replaceFragment(
                    updateSlotFragment,
                    true
                )
            }
        }
    }
}
