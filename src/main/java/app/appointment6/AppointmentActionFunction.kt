package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import app.appointment3.AppointmentChangeFragment
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity

/**
 * Tracks the action, then opens the change of store or reason (which cancels the appointment so
 * that another is taken). The cast fails unless the fragment is attached to an
 * AppointmentUpdateActivity.
 */
class AppointmentActionFunction(private val trackingParams: HashMap<String, String>, private val fragment: AppointmentUpdateFragment): (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(416, "modifier_le_rendez_vous", "changer_boutique_motif_rdv",
            "rdv_2_modifier_le_rendez_vous", "nr", AppointmentModule.getManager().draftAppointment?.cid, null, trackingParams)
        (fragment.activity as AppointmentUpdateActivity).replaceFragment(AppointmentChangeFragment(), true)
    }
}
