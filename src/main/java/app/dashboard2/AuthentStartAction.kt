package app.dashboard2

import android.content.Context
import session.AppSession
import app.auth2.AuthenticationManager

/**
 * Clears the session first, then restarts sign-in. A null AuthenticationManager.instance throws after the
 * session has already been cleared.
 */
internal class AuthentStartAction(private val context: Context) : Function0<Unit> {

    override fun invoke() {
        AppSession.clear()
        val manager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        AuthenticationManager.restartSignIn(manager)
    }
}
