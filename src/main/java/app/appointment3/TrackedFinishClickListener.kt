/*
 * Logs a click event with caller-supplied xiti and adobe labels under the comment-edit chapter,
 * then closes the fragment's activity.
 */
package app.appointment3

import android.view.View
import analytics4.AnalyticsTracker

class TrackedFinishClickListener(
        private val fragment: SellerAppointmentCancelFragment,
        private val xiti: String,
        private val adobe: String
) : (View) -> Unit {

    override fun invoke(view: View) {
        // with(fragment) makes appointment and activity resolve on the fragment.
        with(fragment) {
            AnalyticsTracker.track(
                    "modifier_commentaire_rendez_vous",
                    xiti,
                    adobe,
                    "nr",
                    appointment?.cid
            )
            activity?.finish()
        }
    }
}
