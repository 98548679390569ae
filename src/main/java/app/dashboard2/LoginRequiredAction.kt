/*
 * Runs as a no-argument callback that sends the user toward authentication, after logging an
 * analytics event labelled with accountRef's element.
 */
package app.dashboard2

import android.content.Context
import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import session.AppSession
import app.util5.CommonUi
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.buildDefaultAuthentDialog
import kotlin.jvm.internal.Ref

/**
 * Navigates the clicked account to login page
 */
class LoginRequiredAction(private val context: Context, private val accountRef: Ref.ObjectRef<*>) : ()->Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent(496, "care_compte_obl_pro", accountRef.element as String?, "dashboard_accueil", "compte_obl_pro", null, null, null)

        // Inside a BottomNavigationActivity it only shows the default authentication dialog;
        // anywhere else it clears AppSession and restarts sign-in, throwing if
        // AuthenticationManager has no instance.
        if (context is BottomNavigationActivity) {
            context.buildDefaultAuthentDialog(CommonUi.getUserDisplayName())
        } else {
            AppSession.clear()
            val manager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            AuthenticationManager.restartSignIn(manager)
        }
    }
}
