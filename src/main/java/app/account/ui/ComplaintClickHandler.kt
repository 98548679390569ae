/*
 * Handles the complaint tap on TrackProceduresFragment by logging one analytics event and then
 * opening in-app help with a prefilled user input.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class ComplaintClickHandler(val host: TrackProceduresFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(
            496,
            "nous_contacter",
            "deposer_une_reclamation",
            "contact_et_demarches",
            "deposer_une_reclamation",
            null,
            null,
            null,
        )
        LinkOpener(Link(inApp = "help?userInput=R\u00e9clamation")).open(host.requireContext())
    }
}
