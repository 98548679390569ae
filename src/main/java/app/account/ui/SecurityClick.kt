/*
 * Click handler that logs a connection-and-security click and then starts the Intent returned by
 * the navigation provider's accountSecureAuthent.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry

/**
 * Listener for security click
 */
class SecurityClick(private val fragment: ProfileFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        AnalyticsTracker.trackClick(
            496,
            "hp_compte",
            "connexion_et_securite",
            "hp_compte",
            "connexion_et_securite",
            null,
            null,
            null
        )
        // requireContext throws if the fragment is detached when the click arrives.
        fragment.startActivity(ProviderRegistry.navigationProvider.accountSecureAuthent(fragment.requireContext()))
    }
}
