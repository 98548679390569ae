/*
 * Dispatches a profile-screen click by an integer kind. Kind 0 logs an analytics event with the
 * title text and the selected contract id, then starts the anti-spam home screen built by the
 * navigation provider. Any other kind does nothing and yields null.
 */
package app.account.ui

import analytics4.AnalyticsTracker
import android.view.View
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import session.AppSession
import session.getContractsViewModel

/**
 * Kind 0 handles a profile-fragment click and returns nothing useful.
 */
internal class ActionHandler(private val target: Any, private val kind: Int) : (Any) -> Any? {
    /**
     * Both casts are unchecked, so a kind-0 handler whose target is not a ProfileFragment, or
     * whose argument is not a View, throws ClassCastException.
     */
    override fun invoke(param: Any): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as ProfileFragment
                val view = param as View
                AnalyticsTracker.trackEvent(
                    432,
                    "ancrage_compte_votre_application",
                    fragment.viewBinding.contentLayout.tvTitle.text.toString(),
                    "anti_spam_appels_ancrage_compte",
                    "anti_spam_appels",
                    AppSession.getContractsViewModel().selectedCid,
                    null,
                    null,
                )
                (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).run {
                    // The navigation provider must be a DeeplinkIntentFactory, or the cast above
                    // throws.
                    fragment.startActivity(antiSpamHome(fragment.requireContext()))
                }
            }
            else -> null
        }
    }
}
