/*
 * Click handler that logs a privacy click and then starts the Intent returned by the navigation
 * provider's accountConfidentiality.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry

/**
 * Listener for privacy click
 */
class PrivacyClick(private val fragment: ProfileFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        AnalyticsTracker.trackClick(
            496,
            "hp_compte",
            "confidentialite",
            "hp_compte",
            "confidentialite",
            null,
            null,
            null
        )
        // requireContext throws if the fragment is detached when the click arrives.
        fragment.startActivity(ProviderRegistry.navigationProvider.accountConfidentiality(fragment.requireContext()))
    }
}
