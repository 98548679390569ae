/*
 * Dispatches a tap according to kind. Kind 0 opens the client-benefits URL from remote config in a
 * webview whose title is the premium services string, and LinkOpener records the analytics labels.
 * Any other kind records an event tagged with the report view model's contract id, then opens the
 * dashboard for that same contract. The fragment type is checked per branch when the tap arrives.
 */
package app.account.ui

import android.view.View
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.evsaza.EvsaZaReportFragment
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

/**
 * kind 0 needs a ProfileFragment and any other kind a EvsaZaReportFragment. A mismatch throws
 * ClassCastException.
 */
class ServiceClickHandler(val fragment: Fragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                fragment as ProfileFragment

                // Both the URL and the title are read at tap time, so the current remote config
                // value and the current locale's string are used.
                LinkOpener(Link(webview = Webview(RemoteConfig.getString("avantages_client_url"), fragment.getString(R.string.premium_services_title))))
                    .open(
                        fragment.requireContext(),
                        "hp_compte",
                        "avantages_client",
                        "avantages_client",
                        "hp_compte",
                    )
            }

            // EvsaZaReportFragment
            else -> {
                fragment as EvsaZaReportFragment

                // The contract id is placed in the first optional field, and the other two stay
                // null.
                AnalyticsTracker.trackEvent(
                    432,
                    "autodiag_rapport_type2_wan_ko_elbedex",
                    "revenir_accueil_autodiag_rapport_type2_wan_ko_elbedex",
                    "autodiag_rapport_type2_wan_ko_elbedex",
                    "revenir_accueil_autodiag_rapport_type2_wan_ko_elbedex",
                    fragment.evsaZaViewModel.contractId,
                    null,
                    null,
                )

                // The cast throws ClassCastException when the registered navigation provider is
                // not a DeeplinkIntentFactory. The contract id is read again here, so the event
                // and the dashboard see the same value unless it changes in between.
                fragment.startActivity((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardWithCid(fragment.requireContext(), fragment.evsaZaViewModel.contractId))
            }
        }
    }
}
