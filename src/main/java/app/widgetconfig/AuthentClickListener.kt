/*
 * Handles a click by clearing the session. Unless the remote application status is FORBIDDEN, it
 * then resets the authentication manager's sign-in flag, starts a sign-in and afterwards signs
 * out.
 */
package app.widgetconfig

import android.view.View
import com.orange.care.portfolio.model.ApplicationStatus
import session.AppSession
import app.config4.RemoteConfig
import app.auth2.AuthenticationManager

class AuthentClickListener(val fragment: PocketWidgetConfigFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // The session's modules drop what they hold on every click, before the application status is read.
        AppSession.clear()
        if (RemoteConfig.getApplicationStatus().status != ApplicationStatus.AppStatus.FORBIDDEN) {
            // If the singleton is missing, the click throws rather than silently doing nothing.
            val authenticationManager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            authenticationManager.signInInProgress = false
            authenticationManager.signIn(false, true)
            authenticationManager.signOut(Unit)
        }
    }
}
