/*
 * Handles the discussion-history tap on TrackProceduresFragment by logging one analytics event and
 * then opening the in-app messaging history link.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class MessagingHistoryClickHandler(val host: TrackProceduresFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(
            496,
            "nous_contacter",
            "historique_de_vos_discussions",
            "contact_et_demarches",
            "historique_de_vos_discussions",
            null,
            null,
            null,
        )
        // requireContext throws if the fragment is no longer attached when the tap is handled.
        LinkOpener(Link(inApp = "messagingHistory")).open(host.requireContext())
    }
}
