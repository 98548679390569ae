/*
 * Click handler that records the gerer_planning_wifi_elbedex analytics event, then starts the
 * zenlaniaSchedulingDays intent from the navigation provider for the view model's cid.
 */
package app.standby

import standby.WifiSettingsFragment
import android.view.View
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory

/** Opens the Wi-Fi scheduling screen for the device. */
class WifiPlanningClickListener(val fragment: WifiSettingsFragment) :
    (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.track(
            432, "parametres_wifi_elbedex", "gerer_planning_wifi_elbedex",
            "parametres_wifi_elbedex", "gerer_planning_wifi_elbedex", fragment.homelanVm.cid,
            null, null)
        // requireContext throws if the fragment is detached when clicked.
        fragment.startActivity(
            (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).zenlaniaSchedulingDays(
                fragment.requireContext(),
                fragment.homelanVm.cid))
    }
}
