/*
 * Handles the follow-complaint tap on TrackProceduresFragment by logging one event and opening
 * in-app help with a prefilled query.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class FollowComplaintClickHandler(val host: TrackProceduresFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(496, "suivis", "vos_reclamations", "contact_et_demarches", "vos_reclamations", null, null, null)
        LinkOpener(Link(inApp = "help?userInput=Suivre+une+r\u00e9clamation")).open(host.requireContext())
    }
}
