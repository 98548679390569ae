/*
 * Acts as a callback taking an optional Boolean. It ignores the result and launches the auth
 * library's pending AOM authentications for the given deeplink activity. It throws
 * RuntimeException if the AuthenticationManager singleton is not yet set.
 */
package app.deeplink2

import app.auth2.AuthenticationManager
import com.orange.care.deeplink.ui.AuthentDeeplinkActivity

class AomPendingAuthenticationLauncher(
    val activity: AuthentDeeplinkActivity,
) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        val defaultState = AuthentDeeplinkActivity.DEFAULT_STATE
        val authManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        authManager.authApi.launchAomPendingAuthentications(activity)
    }
}
