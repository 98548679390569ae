package about

import android.view.View
import android.view.View.OnClickListener
import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import app.cancellation.CancellationOptionFragment
import app.util5.AppUtils
import ams.voice.UrlViewHolder
import session.AppSession
import session.getContractsViewModel

/**
 * OnClickListener whose action depends on [actionType]: 0 opens the Accessibility Fragment,
 * 1 closes the cancellation screen, any other value acts on a [UrlViewHolder].
 *
 * @see AccessibilityFragment
 */
class ActionClickListener(val target: Any, val actionType: Int) : OnClickListener {

    /**
     * Each branch casts target to the type its actionType expects: 0 needs an AboutFragment, 1 a
     * CancellationOptionFragment, anything else a UrlViewHolder. A mismatch throws
     * ClassCastException.
     */
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val host = target as AboutFragment
                val authManager: AuthenticationManager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                if (authManager.isAuthenticated()) {
                    AnalyticsTracker.track(
                        496,
                        "a_propos",
                        "déclaration d'accessibilité",
                        "a_propos",
                        "menu",
                        null,
                        null,
                        null
                    )
                }

                if (host.accessibilityFragment == null) {
                    host.accessibilityFragment = AccessibilityFragment()
                }
                AppUtils.addFragment(
                    host.requireActivity(),
                    host.accessibilityFragment,
                    "AccessibilityFragment"
                )

            }
            1 -> {
                val host = target as CancellationOptionFragment

                // Tracked for every user, unlike the about-screen clicks, and before the activity
                // is finished.
                AnalyticsTracker.track(
                    432,
                    "confirmation",
                    "annuler",
                    "resiloption_conditions",
                    "resilier_option",
                    AppSession.getContractsViewModel().selectedCid,
                    null,
                    null
                )
                host.requireActivity().finish()
            }
            else -> {
                val host = target as UrlViewHolder
                // When the resolver has a click action, the row performs it, resolved from its
                // messageId. Otherwise the stored originalUrl goes to the resolver's fragment, and
                // nothing happens if either one is null.
                if (host.actionResolver.hasClickAction()) {
                    host.performClickAction(host.actionResolver.resolveClick(host.messageId.toInt(), host, null))
                } else {
                    host.originalUrl?.let {
                        host.actionResolver.fragment?.X(it, null)
                    }
                }
            }
        }
    }
}
