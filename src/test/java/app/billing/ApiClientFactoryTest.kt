package app.billing

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.portfolio.ContractsViewModel
import backend.Backend
import backend.Tls
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.PasswordSignInViewModel
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.signin.SignInActivity
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.mysosh.R
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession
import session.getContractRepository
import session.getContractsViewModel
import session.getDashboardLoader

/**
 * The API clients the app builds over the addresses set at start (ApiClientFactory, AppConfig) reach the backend
 * stand-in with the app's headers and the signed-in session; a refused session asks for a new sign-in; a write is
 * seen by the next read.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientFactoryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: Backend

    @Before
    fun start() {
        Tls.trustSelf()
        backend = Backend.start(app.getString(R.string.baseURL)).listenTls(28643)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theStartsClientsCarryTheAppsHeadersAndSessionAndAWriteIsReadBack() = runBlocking {
        // no session yet: the server refuses and the auth interceptor asks for a sign-in
        assertEquals(401, (AppSession.getContractRepository("c-box-1").fetchContracts() as ApiResult2.Error).code)
        assertEquals(SignInActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        signIn("camille.martin@example.org", "Soleil-2024")
        // the launcher's splash loads the signed-in user's contracts
        Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val call = until { backend.calls.firstOrNull { it.path == "api/portfoliomanager/portfolio" } }
        assertEquals("u1", call.user)
        assertEquals("MYSOSH", call.header("X-App-Name"))
        assertEquals("carrousel", call.query["suggestDisplay"])

        val item = until { AppSession.getContractsViewModel().getCarrousel().firstOrNull() }
        val dashboard = AppSession.getDashboardLoader(item)!!.loadDashboard()!!.toList().last()
        assertEquals("Camille", (dashboard as ApiResult2.Success).data.customer!!.firstName)

        // the removal the delete screen makes, then the reload it asks for
        assertTrue(AppSession.getContractRepository("c-box-1").fetchContracts() is ApiResult2.Success)
        val contracts = AppSession.getContractsViewModel().apply { isShouldReload = true }
        val after = (await(ContractsViewModel.fetchCarrousel(contracts)) as ApiResult2.Success).data
        assertEquals(listOf("c-mob-1"), after.contractItems!!.map { it.cid })
        // a second removal is refused: the app reads the server's error envelope
        val refused = AppSession.getContractRepository("c-box-1").fetchContracts() as ApiResult2.Error
        assertEquals(404, refused.code)
        assertEquals("no contract c-box-1", (refused.exception as ErableException).error!!.technicalMessage)
    }

    private fun signIn(login: String, password: String) {
        val intent = Intent(app, ComponentActivity::class.java).putExtra("login", login)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        val models = ViewModelProvider(activity, ServiceLocator.getViewModelFactory())
        val signIn = models[SignInViewModel::class.java]
        models[PasswordSignInViewModel::class.java].run {
            passwordState.observe(activity) { if (it is EitherValue.Left) signIn.signIn(it.first!!) }
            submitPassword(password)
        }
        await(signIn.getSignInResult())
    }

    /** Observes until the operation answers, past its loading step and the cached copy shown first. */
    private fun <T> await(data: LiveData<T>): T {
        data.observeForever { }
        return until { data.value?.takeIf { it !is ApiResult2.Loading && (it as? ApiResult2.Success<*>)?.source != DataSource.CACHE } }
    }

    private fun <T> until(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }
}
