/*
 * Opens the confidentiality page in a browser through LinkOpener. The URL is read from the remote
 * config key confidentiality_url on every click, so a changed value applies on the next tap.
 */
package about

import android.view.View
import android.view.View.OnClickListener
import app.auth2.AuthenticationManager
import app.config4.RemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

/**
 * OnClickListener to open the confidentiality rules link.
 */
class ConfidentialityClickListener(val fragment: AboutFragment) : OnClickListener {

    override fun onClick(v: View?) {
        val link = Link()

        link.browser = Browser(
            RemoteConfig.getString("confidentiality_url")
        )

        val authManager: AuthenticationManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        // Throws above if AuthenticationManager is uninitialized; signed-in users pass four
        // positional strings, others only the named category and action.
        if (authManager.isAuthenticated()) {

            LinkOpener(link).open(
                fragment.requireContext(),
                "a_propos",
                "règles de confidentialite",
                "a_propos",
                "menu"
            )

        }
        else
        {
            LinkOpener(link).open(
                fragment.requireContext(),
                category = "menu",
                action = "règles de confidentialite"
            )
        }
    }
}
