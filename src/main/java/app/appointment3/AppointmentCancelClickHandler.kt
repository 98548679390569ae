package app.appointment3

import analytics4.AnalyticsTracker
import android.view.View
import com.orange.care.core.ui.SinglePaneActivity
import app.appointment6.AppointmentSlotFragment

class AppointmentCancelClickHandler(val fragment: AppointmentCancelFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // Records the tap with the appointment cid, or null when there is no appointment. Then it
        // opens the slot picker. The host activity must be a SinglePaneActivity, or the cast
        // throws.
        AnalyticsTracker.trackEvent(
            432,
            "modifier_commentaire_rendez_vous",
            "deplacer_annuler_rendez_vous_rdv",
            "rdv_3_annulation_rendez_vous", "nr", fragment.appointment?.cid, null, null)
        (fragment.activity as SinglePaneActivity).replaceFragment(AppointmentSlotFragment(false), true)
    }
}
