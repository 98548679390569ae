/*
 * Handles the follow-repair tap on TrackProceduresFragment by logging one event and opening in-app
 * help with a prefilled query.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class FollowRepairClickHandler(val host: TrackProceduresFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(496, "suivis", "vos_depannages", "contact_et_demarches", "vos_depannages", null, null, null)
        LinkOpener(Link(inApp = "help?userInput=Suivre+un+dossier+d\u00e9pannage")).open(host.requireContext())
    }
}
