/*
 * Logs the tap with the given action, label and appointment cid (null without an appointment),
 * then sets result 112 on the host activity and finishes it.
 */
package app.appointment3

import analytics4.AnalyticsTracker
import android.view.View

class AppointmentCancelDoneHandler(val fragment: AppointmentCancelFragment, val trackingAction: String, val trackingLabel: String) : (View) -> Unit {

    override fun invoke(view: View) {
        AnalyticsTracker.trackEvent(
            432, "modifier_commentaire_rendez_vous",
            trackingAction, trackingLabel, "nr", fragment.appointment?.cid, null, null)
        fragment.activity?.setResult(112)
        fragment.activity?.finish()
    }
}
