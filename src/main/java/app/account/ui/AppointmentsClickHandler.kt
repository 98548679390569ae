/*
 * On click, records an event and then opens an in-app link with the path /rdv through the owning
 * fragment's context, which must still be attached when the click happens.
 */
package app.account.ui

import analytics4.AnalyticsTracker

class AppointmentsClickHandler(private val owner: TrackProceduresFragment) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        AnalyticsTracker.trackEvent(496, "suivis",
            "vos_rendez_vous", "contact_et_demarches", "vos_rendez_vous", null, null, null)
        val link = com.orange.care.core.model.link.Link()
        link.inApp = "/rdv"
        val linkOpener = com.orange.care.core.ui.link.LinkOpener(link)
        linkOpener.open(owner.requireContext())
    }
}
