/*
 * Handles a tap on the planning entry. It logs the analytics event tagged with homelanVm.cid, then
 * starts the intent that the navigation provider's zenlaniaSchedulingDays builds for that same
 * cid.
 */
package app.standby

import android.view.View
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class PlanningClickHandler(private val a: StandbyFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        AnalyticsTracker.trackEvent(432, "mode_veille_elbedex_suivi_conso", "activer_le_planning_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "activer_le_planning_mode_veille_elbedex_suivi_conso", a.homelanVm.cid, null, null)

        val intentFactoryLegacy = ProviderRegistry.getNavigationProvider()
        a.startActivity((intentFactoryLegacy as DeeplinkIntentFactory).zenlaniaSchedulingDays(a.requireContext(), a.homelanVm.cid))
    }
}
