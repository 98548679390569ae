/*
 * Handles the technical-problem close action. It sets activity result 1338, calls
 * AppointmentModule.onStop and logs a close event, then navigates back.
 */
package app.appointment6

import android.view.View
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import com.orange.care.core.ui.BaseActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse

class TechProblemClickListener(val fragment: AppointmentResultFragment) : View.OnClickListener {
    override fun onClick(v: View) {

        // The result is set before backPressed runs, so it is already in place when the activity
        // navigates back.
        fragment.requireActivity().setResult(1338)

        AppointmentModule.onStop()

        // As with the store close listener, the cid comes from savedState only when it is an
        // AppointmentGetResponse.
        AnalyticsTracker.trackEvent(432, "boutique", "fermer", "rdv_boutique_pbm_tech_validation", "boutique",
                (fragment.savedState as? AppointmentGetResponse)?.cid,
                null,
                null)

        val activity = fragment.requireActivity() as BaseActivity
        activity.backPressed()
    }
}
