/*
 * Handles the back tap on the contact-editing screen. It first records an analytics event carrying
 * the appointment's cid and the shared analytics map, then leaves the screen.
 */
package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.appointment.update.AppointmentUpdateContactActivity

class BackClickListener(
    val fragment: AppointmentContactFragment,
    val analyticsData: HashMap<String, String>
) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // If the fragment has no appointment, null is passed as the identifier.
        AnalyticsTracker.track(
            "modifier_les_moyens_contact",
            "retour_modifier_moyens_contact_rdv",
            "rdv_2_2_modifier_moyens_contact_rendez_vous",
            "nr",
            fragment.appointment?.cid,
            null,
            analyticsData
        )

        // When hosted by AppointmentUpdateContactActivity the whole activity closes; otherwise the
        // host's fragment manager pops its back stack.
        if (fragment.activity is AppointmentUpdateContactActivity) {
            fragment.activity?.finish()
        } else {
            fragment.activity?.supportFragmentManager?.popBackStack()
        }
    }
}
