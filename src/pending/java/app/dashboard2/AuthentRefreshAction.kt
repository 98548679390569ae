package app.dashboard2

import android.content.Context
import session.AppSession
import com.orange.care.core.business.authent.AuthentManager

/**
 * Clears the session, then restarts sign-in. A null AuthentManager.instance throws after the
 * session has already been cleared.
 */
internal class AuthentRefreshAction(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        val instance = AppSession.sessionManager()
        instance.clear(context)
        val manager = AuthentManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        AuthentManager.restartSignIn(manager)
    }
}
