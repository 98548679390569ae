package app.auth2

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.orange.authentication.manager.R
import com.orange.authentication.manager.signin.SignInActivity
import com.orange.care.core.ui.buildDefaultAuthentDialog
import com.orange.care.dashboard.ui.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the home screen's "S'identifier": the sign-in screen, a wrong then the right password, signed in; then signed out. */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = SignInHost.backend(app)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun signsInFromTheHomeScreenThenSignsOut() {
        val signIn = SignInHost.openSignIn(app, "camille.martin@example.org")
        val screen = SignInHost.screen(signIn, R.id.was_sdk_smartauthent_explicit_id_password)
        val password = screen.findViewById<EditText>(R.id.was_sdk_smartauthent_explicit_id_password)!!
        password.setText("Wrong-1")
        screen.findViewById<View>(R.id.was_sdk_button_confirm)!!.performClick()
        val error = SignInHost.await { screen.findViewById<TextView>(R.id.was_sdk_pwd_editext_error)!!.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(app.getString(R.string.wass_password_error_invalid), error.text.toString())

        password.setText("Soleil-2024")
        screen.findViewById<View>(R.id.was_sdk_button_confirm)!!.performClick()
        // signed in once the app's own step after sign-in (the contracts, loaded with the session cookie) has run
        val manager = AuthenticationManager.instance!!
        SignInHost.await { signIn.activity.takeIf { it.isFinishing } }
        assertEquals("camille.martin@example.org", manager.getCurrentIdentity()!!.email)
        assertEquals(false, manager.signedOut)
        assertEquals(DashboardActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val cookie = manager.getSessionCookie()!!
        assertEquals(200, SignInHost.get(backend, "api/account/v2.0/account/users/current", cookie))

        // signing out (the sign-out question of the contract list and the account screens) ends the session and asks for a sign-in again
        (signIn.home as DashboardActivity).buildDefaultAuthentDialog("Camille")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignInHost.await { manager.takeIf { it.signedOut } }
        assertNull(manager.getCurrentIdentity())
        // the servers end the session (the logout request goes out in the background)
        SignInHost.await { SignInHost.get(backend, "api/account/v2.0/account/users/current", cookie).takeIf { it == 401 } }
        SignInHost.started(app, SignInActivity::class.java)
    }
}
