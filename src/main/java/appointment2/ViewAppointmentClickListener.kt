/*
 * Leaves the booking flow to show the booked appointment. It records an analytics click labelled
 * by visio or boutique and by origin, starts AppointmentViewActivity with the appointment's id and
 * nature name, resets the shared appointment in the manager and finishes the current activity.
 */
package appointment2

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import com.orange.care.account.ui.appointment.view.AppointmentViewActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

/**
 * Click on View Appointment button
 */
class ViewAppointmentClickListener(
    private val fragment: AppointmentSummaryFragment,
    private val origin: String,
    private val appointment: AppointmentGetResponse
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The first label joins the flow prefix and origin, so origin "x" in a visio flow gives
        // "prendre_rdv_visio_x".
        AnalyticsTracker.trackClick((if (fragment.visio) "prendre_rdv_visio" else "prendre_rdv_btq") + "_" + origin, if (fragment.visio) "voir_rdv_visio" else "voir_rdv_boutique", if (fragment.visio) "confirmation_rdv_visio" else "confirmation_rdv_btq", if (fragment.visio) "voir_rdv_visio" else "voir_rdv_boutique")
        fragment.requireActivity().startActivity(AppointmentViewActivity.IntentFactory.createIntent(fragment.activity, appointment.id, appointment.appointmentType?.nature?.name))
        AppointmentModule.getManager().resetAppointment()
        fragment.requireActivity().finish()
    }
}
