/*
 * Click handler that records the cle_securite_wifi_planning_wifi_elbedex analytics event, then
 * opens the screen from the navigation provider's pridaLorKey intent for the view model's cid.
 */
package app.standby

import standby.WifiSettingsFragment
import android.view.View
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory

/** Opens the Wi-Fi security key screen for the device. */
class WifiKeyClickListener(val fragment: WifiSettingsFragment) :
    (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.track(
            432,
            "parametres_wifi_elbedex",
            "cle_securite_wifi_planning_wifi_elbedex",
            "parametres_wifi_elbedex",
            "cle_securite_wifi_planning_wifi_elbedex",
            fragment.homelanVm.cid,
            null,
            null
        )
        // Throws if the fragment is detached or the provider is not a DeeplinkIntentFactory.
        fragment.startActivity(
            (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).pridaLorKey(
                fragment.requireContext(),
                fragment.homelanVm.cid
            )
        )
    }
}
