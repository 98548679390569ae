package app.portfolio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.appointment.model.ApiResult2
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.util5.NetworkState
import backend.Backend
import com.orange.care.portfolio.model.PortfolioAddContractRequestBody
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioOtp
import com.orange.care.portfolio.model.PortfolioOtpChoice
import com.orange.care.portfolio.model.PortfolioUnlock
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit

/**
 * Picking, adding and removing a contract through the portfolio repositories, against the backend
 * stand-in: add by credentials, add by one-time code, the identity check, removal, and their refusals.
 */
@RunWith(RobolectricTestRunner::class)
class ContractsPortfolioTest {

    private lateinit var backend: Backend
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        backend = Backend.start(0)
        // the device is on Wi-Fi (the calls are skipped offline)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        NetworkState.connectivityManager = connectivity
    }

    @After
    fun stop() {
        backend.stop()
    }

    @Test
    fun addsAContractByItsCredentialsAndRefusesAWrongOne() {
        val repository = AddContractRepository(context, provider(signIn("0612345678", "Soleil-2024")))

        val refused = last(repository.addContract(body(PortfolioAddContractRequestBody(contractRef = "REF-0655443322", contractCredential = "0000"))))
        assertEquals(403, (refused as ApiResult2.Error).code)
        assertFalse(repository.serviceUnavailable)

        val added = last(repository.addContract(body(PortfolioAddContractRequestBody(contractRef = "REF-0655443322", contractCredential = "4321"))))
        assertEquals("ok", (added as ApiResult2.Success).data.nextStep)
    }

    @Test
    fun addsAContractWithTheOneTimeCodeSentForIt() {
        val repository = AddContractRepository(context, provider(signIn("0612345678", "Soleil-2024")))

        val choice = last(repository.addContract(body(PortfolioOtpChoice("c-mob-3", true))))
        assertEquals("otp", (choice as ApiResult2.Success).data.nextStep)

        val wrong = last(repository.performGetOperation(onlyFresh = true, networkCall = AddContractRetryLambda(repository, body(PortfolioOtp("000000")))))
        assertEquals(403, (wrong as ApiResult2.Error).code)
        val done = last(repository.performGetOperation(onlyFresh = true, networkCall = AddContractRetryLambda(repository, body(PortfolioOtp("135790")))))
        assertEquals("ok", (done as ApiResult2.Success<PortfolioAddContractResponse>).data.nextStep)
    }

    @Test
    fun identityCheckUnlocksOnlyWithTheContractsCode() = runBlocking {
        val repository = PortfolioUnlockRepository(context, provider(signIn("0698765432", "Marine-77")))

        assertEquals(403, (repository.unlockPortfolio(PortfolioUnlock("c-box-2", "0000")) as ApiResult2.Error).code)
        assertEquals(204, (repository.unlockPortfolio(PortfolioUnlock("c-box-2", "7012345678")) as ApiResult2.Success).code)
        // the contract is no longer waiting for the check
        assertEquals(404, (repository.unlockPortfolio(PortfolioUnlock("c-box-2", "7012345678")) as ApiResult2.Error).code)
    }

    @Test
    fun removesAContractAndClearsTheReloadFlag() = runBlocking {
        val session = provider(signIn("0612345678", "Soleil-2024"))
        val repository = PortfolioContractsRepository(context, "c-box-1", session)

        val removed = repository.fetchContracts()
        assertTrue((removed as ApiResult2.Success).data.message!!.endsWith("retiré"))
        assertFalse(repository.isShouldReload)
        assertEquals(404, (PortfolioContractsRepository(context, "c-box-1", session).fetchContracts() as ApiResult2.Error).code)
    }

    private inline fun <reified T> body(value: T): RequestBody =
        ApiUtils.json.encodeToString(kotlinx.serialization.serializer<T>() as KSerializer<T>, value)
            .toRequestBody("application/json; charset=utf-8".toMediaType())

    /** Observes until the operation answers (after its Loading step). */
    private fun <T> last(data: LiveData<ApiResult2<T>>): ApiResult2<T> {
        var result: ApiResult2<T>? = null
        data.observeForever { if (it !is ApiResult2.Loading) result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    /** The API clients' settings for the signed-in account: the backend's API base and its session cookie. */
    private fun provider(session: String) = object : RetrofitProvider {
        override fun builder(): Retrofit.Builder = Retrofit.Builder().baseUrl(backend.url() + "/api/")
        override fun client(): OkHttpClient.Builder = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Cookie", "wassup=$session").build())
        }
    }

    private fun signIn(login: String, password: String): String {
        val reply = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create(backend.url() + "/v3/authenticate/password"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("login=$login&loginType=msisdn&password=$password&info=uit&setCookie=false"))
                .build(),
            HttpResponse.BodyHandlers.ofString()
        )
        return com.google.gson.JsonParser.parseString(reply.body()).asJsonObject.get("cooses").asString
    }
}
