/*
 * On click, records an event whose labels depend on the fragment's addContract flag, opens the
 * in-app verif link, then finishes the hosting activity if the fragment still has one.
 */
package app.account.ui

import analytics4.AnalyticsTracker

class LiftRestrictionsClickHandler(private val fragment: RestrictedModeFragment) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        AnalyticsTracker.trackEvent(496, if (fragment.addContract) "rattacher_contrat" else "vos_profils",
            "lever_restrictions", if (fragment.addContract) "rattacher_contrat_restreint" else "vos_profils_restreint",
            "lever_restrictions", null, null, null)
        val linkOpener = com.orange.care.core.ui.link.LinkOpener(
            com.orange.care.core.model.link.Link(inApp = "verif"))
        linkOpener.open(fragment.requireContext())
        fragment.activity?.finish()
    }
}
