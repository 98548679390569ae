/*
 * Click handler that logs a more-apps click and then starts whatever Intent the registry's
 * navigation provider returns from applicationSynthesis.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry

/**
 * Listener for more apps click
 */
class MoreAppsClick(private val fragment: ProfileFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        AnalyticsTracker.trackClick(
            496,
            "votre_application",
            "plus_applications",
            "hp_compte",
            "plus_applications",
            null,
            null,
            null
        )
        // The target screen is chosen by ProviderRegistry, not by this class.
        fragment.startActivity(
            ProviderRegistry.navigationProvider.applicationSynthesis(fragment.requireContext())
        )
    }
}
