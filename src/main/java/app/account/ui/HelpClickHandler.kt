/*
 * Handles the help-and-contact tap on TrackProceduresFragment by logging an event and then opening
 * the in-app help link.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class HelpClickHandler(val host: TrackProceduresFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // The link is built first but opened only after tracking, so the event is recorded before
        // navigation, as in the sibling handlers.
        val link = Link(inApp = "help")
        AnalyticsTracker.trackEvent(
            496,
            "nous_contacter",
            "aide_et_contact",
            "contact_et_demarches",
            "aide_et_contact",
            null,
            null,
            null,
        )
        LinkOpener(link).open(host.requireContext())
    }
}
