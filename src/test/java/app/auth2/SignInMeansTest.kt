package app.auth2

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.orange.authentication.manager.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The other sign-in means, from the app's start as far as the host takes them: the servers answer the account's
 * means, the library opens that means' screen and sends its request. Their confirmation comes over the device's
 * mobile network or from the user's other device, which the host lacks; the stand-in does not serve these calls,
 * so each ends on the library's own error.
 */
@RunWith(RobolectricTestRunner::class)
class SignInMeansTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = SignInHost.backend(app)
    }

    @After
    fun stop() {
        backend.stop()
        // as a new process would: the next test's app start makes its own manager on its own application
        AuthenticationManager.instance = null
    }

    private fun shows(screen: View, text: Int) = SignInHost.await { screen.takeIf { hasText(it, app.getString(text)) } }

    private fun hasText(view: View, text: String): Boolean =
        (view.isShown && view is TextView && view.text.toString() == text) ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { hasText(view.getChildAt(it), text) })

    @Test
    fun mobileNetworkSignInAsksTheServersToReachTheLine() {
        val signIn = SignInHost.openSignIn(app, "lea.petit@example.org")
        val screen = SignInHost.screen(signIn, R.id.was_sdk_mc_button_start)
        screen.findViewById<View>(R.id.was_sdk_mc_button_start)!!.performClick()
        shows(screen, R.string.wass_mc_error_other_title)
        assertNull(AuthenticationManager.instance!!.getCurrentIdentity())
    }

    @Test
    fun signInApprovedOnAnotherDeviceSendsTheRequestToThatDevice() {
        // the device's package manager knows the app's icon, which the request carries (Robolectric's only if given)
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, app.packageManager.defaultActivityIcon)
        val signIn = SignInHost.openSignIn(app, "hugo.moreau@example.org")
        val screen = SignInHost.screen(signIn, R.id.was_sdk_passkey_authentication_sign_in_button)
        screen.findViewById<View>(R.id.was_sdk_passkey_authentication_sign_in_button)!!.performClick()
        shows(screen, R.string.was_technical_error_title)
        assertNull(AuthenticationManager.instance!!.getCurrentIdentity())
    }
}
