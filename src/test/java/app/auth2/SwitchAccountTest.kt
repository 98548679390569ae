package app.auth2

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.authentication.manager.R
import com.orange.authentication.manager.signin.SignInActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** One user signs out from the profile and another signs in, in the same process: the home shows the second one's lines. */
@RunWith(RobolectricTestRunner::class)
class SwitchAccountTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: Backend

    @Before
    fun start() { backend = SignInHost.backend(app) }

    @After
    fun stop() = backend.stop()

    /** The password step of the sign-in screen, then the home the app opens once signed in. */
    private fun password(signIn: SignInHost.SignIn, password: String): DashboardActivity {
        val screen = SignInHost.screen(signIn, R.id.was_sdk_smartauthent_explicit_id_password)
        screen.findViewById<EditText>(R.id.was_sdk_smartauthent_explicit_id_password)!!.setText(password)
        screen.findViewById<View>(R.id.was_sdk_button_confirm)!!.performClick()
        SignInHost.await { signIn.activity.takeIf { it.isFinishing } }
        return SignInHost.launch(SignInHost.started(app, DashboardActivity::class.java)) as DashboardActivity
    }

    @Test
    fun theNextUserSeesOwnContracts() {
        val home = password(SignInHost.openSignIn(app, "camille.martin@example.org"), "Soleil-2024")
        await(seen = { texts(home) }) { texts(home).takeIf { "Forfait 100 Go" in it } }
        // the "Compte" tab's profile, "Se déconnecter", confirmed: the sign-in screen comes up
        home.findViewById<BottomNavigationView>(com.orange.mysosh.R.id.bottom_navigation).run { selectedItemId = menu.getItem(4).itemId }
        val profile = SignInHost.launch(generateSequence { shadowOf(home).nextStartedActivity }.first { it.component != null })
        tap(await(seen = { texts(profile) }) { profile.takeIf { "Se déconnecter" in texts(it) } }, "Se déconnecter")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignInHost.await { AuthenticationManager.instance!!.takeIf { it.signedOut } }
        val next = SignInHost.enter(home, SignInHost.launch(SignInHost.started(app, SignInActivity::class.java)), "louis.bernard@example.org")
        val louis = password(next, "Marine-77")
        val shown = await(seen = { texts(louis) }) { texts(louis).takeIf { "Forfait 5 Go" in it } }
        assertFalse(shown.toString(), "Forfait 100 Go" in shown)
    }
}
