/*
 * Handles a tap on the energy-calculation link of the standby screen. It logs an analytics event
 * tagged with homelanVm.cid, then opens the energy-consumption info activity with an explicit
 * intent built from the fragment's context.
 */
package app.standby

import android.content.Intent
import android.view.View
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalEnergyConsumptionInfoActivity
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

class EnergyCalculationClick(private val a: StandbyFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        AnalyticsTracker.trackEvent(432, "mode_veille_elbedex_suivi_conso", "notre_methode_de_calcul_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "notre_methode_de_calcul_mode_veille_elbedex_suivi_conso", a.homelanVm.cid, null, null)
        val intentFactoryLegacy = ProviderRegistry.getNavigationProvider()
        // requireContext throws if the fragment is not attached when the tap arrives.
        val context = a.requireContext()
        // The navigation provider is expected to be a DeeplinkIntentFactory
        intentFactoryLegacy as DeeplinkIntentFactory
        a.startActivity(
                Intent(context, ZenlaniaNominalEnergyConsumptionInfoActivity::class.java)
        )
    }
}
