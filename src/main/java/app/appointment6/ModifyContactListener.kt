/*
 * Click handler on the update screen: it records a tracking action with the selected appointment's
 * cid, then asks the host activity to show a new AppointmentContactFragment.
 */
package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity

class ModifyContactListener(private val trackingParams: HashMap<String, String>, private val fragment: AppointmentUpdateFragment): (View) -> Unit {
    /**
     * The cast requires the fragment to be hosted by AppointmentUpdateActivity, and each click
     * creates a new fragment instance.
     */
    override fun invoke(v: View) {
        AnalyticsTracker.trackAction(416, "modifier_le_rendez_vous", "modifier_moyens_contact_rdv",
            "rdv_2_modifier_le_rendez_vous", "nr", AppointmentModule.getManager().selectedAppointment?.cid,
            null, trackingParams)
        (fragment.activity as AppointmentUpdateActivity).replaceFragment(AppointmentContactFragment(), true)
    }
}
