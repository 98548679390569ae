/*
 * Click handler that records an analytics event for the current appointment and then closes the
 * hosting activity.
 */
package app.appointment6

import analytics4.AnalyticsTracker
import android.view.View

internal class CloseAfterSendListener(val fragment: AppointmentContactFragment,
                                      val actionName: String,
                                      val screenName: String) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(432, "modifier_les_moyens_contact", actionName,
                screenName, "nr", fragment.appointment?.cid, null, null)
                // Skipped when the fragment has no attached activity.
                fragment.activity?.finish()
    }
}
