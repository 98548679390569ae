package about

import android.view.View
import android.view.View.OnClickListener
import app.auth2.AuthenticationManager
import analytics4.AnalyticsTracker
import app.util5.AppUtils

/**
 * OnClickListener to open the Conditions Generales d'Utilisation Fragment.
 *
 * @see TermsFragment
 */
class ConditionsClickListener(val fragment: AboutFragment) : OnClickListener {

    /**
     * Tracks the click only for authenticated users, then shows the terms screen. Throws if
     * AuthenticationManager has not been initialized.
     */
    override fun onClick(v: View?) {
        val authManager: AuthenticationManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        if (authManager.isAuthenticated()) {
            AnalyticsTracker.track(
                496,
                "a_propos",
                "cgu",
                "a_propos",
                "menu",
                null,
                null,
                null
            )
        }
        // The screen is cached on the host fragment, so repeated clicks reuse the same
        // TermsFragment.
        if (fragment.conditionsFragment == null) {
            fragment.conditionsFragment = TermsFragment()
        }
        AppUtils.addFragment(
            fragment.requireActivity(),
            fragment.conditionsFragment,
            "ConditionsFragment"
        )
    }
}
