/*
 * Logs a close event for the store confirmation screen, then runs the activity's back navigation.
 */
package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BaseActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

class StoreCloseClickListener(val fragment: AppointmentResultFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cid is taken from the fragment's savedState only when that is an
        // AppointmentGetResponse; otherwise null is sent.
        AnalyticsTracker.trackEvent(432, "boutique", "fermer", "rdv_boutique_confirmation", "boutique",
                (fragment.savedState as? AppointmentGetResponse)?.cid,
                null,
                null)

        val activity = fragment.requireActivity() as BaseActivity
        activity.backPressed()
    }
}
