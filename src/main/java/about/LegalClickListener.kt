package about

import android.view.View
import app.auth2.AuthenticationManager
import analytics4.AnalyticsTracker
import app.util5.AppUtils
import android.view.View.OnClickListener

/**
 * OnClickListener to open the Legal Mentions Fragment.
 *
 * @see LegalMentionsFragment
 */
class LegalClickListener(val fragment: AboutFragment) : OnClickListener {

    /**
     * Tracks the click only for authenticated users, then shows the legal mentions screen. Throws
     * if AuthenticationManager has not been initialized.
     */
    override fun onClick(v: View?) {
        val authManager: AuthenticationManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        if (authManager.isAuthenticated()) {
            AnalyticsTracker.track(
                496,
                "a_propos",
                "informations légales",
                "a_propos",
                "menu",
                null,
                null,
                null
            )
        }
        // The screen is cached on the host fragment, so repeated clicks reuse the same
        // LegalMentionsFragment.
        if (fragment.legalFragment == null) {
            fragment.legalFragment = LegalMentionsFragment()
        }
        AppUtils.addFragment(
            fragment.requireActivity(),
            fragment.legalFragment,
            "LegalFragment"
        )
    }
}
