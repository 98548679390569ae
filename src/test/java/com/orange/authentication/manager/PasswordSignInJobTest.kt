package com.orange.authentication.manager

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import backend.Tls
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.login.LoginFragment
import com.orange.authentication.manager.signin.SignInActivity
import keystore.AndroidKeyStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * The sign-in UI opens on the login form; sign-in with a password, through the library's own view models and API, against the sign-in servers'
 * stand-in that the app's sign-in platform setting names: the identity is stored and its session cookie
 * opens the account's documents.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordSignInJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        Tls.trustSelf()
        // The JVM's default SSL context may already be made by an earlier test: trust the stand-in's certificate here.
        val store = KeyStore.getInstance("PKCS12")
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        Files.newInputStream(Tls.keystore()).use { store.load(it, password) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
        backend = Backend.start(0).listenTls(28643)
    }

    @After
    fun stop() = backend.stop()

    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    private fun get(path: String, cookie: String?): Int {
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        cookie?.let { connection.setRequestProperty("Cookie", it) }
        return connection.responseCode
    }

    @Test
    fun signingInWithThePasswordOpensASessionTheServersAccept() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val api = ClientAuthenticationApiImplTwoScreen(app)
        api.setAuthenticationConfiguration(api.createAuthenticationConfiguration().apply {
            lowLevelAuthenticationPlatform =
                LowLevelAuthenticationPlatform.valueOf(app.getString(com.orange.mysosh.R.string.sign_in_platform))
        })
        val intent = Intent(app, ComponentActivity::class.java).putExtra("login", "camille.martin@example.org")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        val models = ViewModelProvider(activity, ServiceLocator.getViewModelFactory())
        val password = models[PasswordSignInViewModel::class.java]
        val signIn = models[SignInViewModel::class.java]
        password.passwordState.observe(activity, object : Observer<EitherValue<SignInAuthenticateResultData, PasswordAuthenticateError>> {
            override fun onChanged(value: EitherValue<SignInAuthenticateResultData, PasswordAuthenticateError>) {
                if (value is EitherValue.Left) signIn.signIn(value.first!!)
            }
        })

        password.submitPassword("Wrong-1")
        val refused = await { password.passwordState.value as? EitherValue.Right }
        assertEquals(AuthErrorType.WRONG_CREDENTIALS, refused.second!!.type)
        // the library's stores outlive one test: no session of this account, whatever an earlier test left
        assertNotEquals("camille.martin@example.org", api.getCurrentSessionIdentity()?.email)

        password.submitPassword("Soleil-2024")
        await { signIn.getSignInResult().value as? EitherValue.Left }
        val identity = api.getCurrentSessionIdentity()!!
        assertEquals("camille.martin@example.org", identity.email)
        val cookie = api.getHttpCookieOfIdentity(identity)!!
        assertEquals(200, get("/api/account/v2.0/account/users/current", "${cookie.name}=${cookie.value}"))
        assertEquals(401, get("/api/account/v2.0/account/users/current", null))
    }

    @Test
    fun signInWithTheUiGoesFromTheLoginFormToThePasswordScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val api = ClientAuthenticationApiImplTwoScreen(app)
        api.setAuthenticationConfiguration(api.createAuthenticationConfiguration().apply {
            login = "louis.bernard@example.org"
            lowLevelAuthenticationPlatform =
                LowLevelAuthenticationPlatform.valueOf(app.getString(com.orange.mysosh.R.string.sign_in_platform))
        })
        api.signInWithUI(null)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_wassup_host) as NavHostFragment
        val form = host.childFragmentManager.primaryNavigationFragment as LoginFragment
        assertEquals("louis.bernard@example.org", form.requireView().findViewById<EditText>(R.id.was_sdk_login_editext).text.toString())

        // the login's means are asked for, and the password screen follows with its password form
        form.requireView().findViewById<View>(R.id.was_sdk_login_button_resume).performClick()
        val screen = await { host.childFragmentManager.primaryNavigationFragment?.takeIf { it.javaClass.simpleName == "SignInPasswordFragment" }?.view }
        val field = screen.findViewById<EditText>(R.id.was_sdk_smartauthent_explicit_id_password)
        val error = screen.findViewById<TextView>(R.id.was_sdk_pwd_editext_error)

        field.setText("Wrong-1")
        screen.findViewById<View>(R.id.was_sdk_button_confirm).performClick()
        await { error.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(app.getString(R.string.wass_password_error_invalid), error.text.toString())
        assertNotEquals("louis.bernard@example.org", api.getCurrentSessionIdentity()?.email)

        field.setText("Marine-77")
        assertEquals(View.GONE, error.visibility)
        screen.findViewById<View>(R.id.was_sdk_button_confirm).performClick()
        assertEquals("louis.bernard@example.org", await { api.getCurrentSessionIdentity() }.email)
    }
}
