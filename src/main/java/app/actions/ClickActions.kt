package app.actions

import android.view.View
import app.auth2.AuthenticationManager

/**
 * Click actions picked by kind. Kind 1 is the widget configuration's internet button, shown to a
 * signed-out user under "Veuillez vous connecter": it starts the sign-in, staying on the widget
 * configuration (no main screen, no dialog), whose onResume then lists the contracts.
 */
class ClickActions(private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Guess: the internet button signs in (the panel it sits in asks the user to connect).
            1 -> {
                val authenticationManager = AuthenticationManager.instance
                    ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                authenticationManager.signIn(false, false)
            }
        }
    }
}
