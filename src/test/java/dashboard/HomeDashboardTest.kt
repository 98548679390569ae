package dashboard

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dashboard.SubscriptionsRepository
import app.net2.RetrofitProvider
import backend.Backend
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/**
 * Home server calls through the app's repositories, against the backend stand-in: the
 * subscriptions block of the dashboard and the technician's work order.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    private lateinit var backend: Backend
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        backend = Backend.start(0)
    }

    @After
    fun stop() {
        backend.stop()
    }

    @Test
    fun subscriptionsBlockDecodesTheServersList() = runBlocking {
        val repository = SubscriptionsRepository(context, provider("/api/"))

        val subscriptions = repository.api.getSubscriptions().body()!!

        assertEquals("Mes abonnements", subscriptions.pageTitle)
        assertEquals(listOf("Bouquet TV", "Cloud"), subscriptions.subscriptions!!.map { it.title })
    }

    @Test
    fun workOrderGivesTheTechnicianAndWhenToAskAgain() = runBlocking {
        val order = WorkOrderRequest(DashboardApiProvider(context, provider("/geoloc/")), "wo-1").fetch().body()!!

        assertEquals("Julien", order.workforceEmployee!!.givenName)
        assertEquals(60L, order.retryAfter)
    }

    @Test
    fun retryAfterHeaderOfZeroStopsThePolling() = runBlocking {
        val zero = Interceptor { chain -> chain.proceed(chain.request()).newBuilder().header("retryAfter", "0").build() }

        val order = WorkOrderRequest(DashboardApiProvider(context, provider("/geoloc/", zero)), "wo-1").fetch().body()!!

        assertNull(order.retryAfter)
    }

    /** The API clients' settings for Camille's session: the backend's base for that API and her session cookie. */
    private fun provider(base: String, vararg extra: Interceptor): RetrofitProvider {
        val session = signIn()
        return object : RetrofitProvider {
            override fun builder(): Retrofit.Builder = Retrofit.Builder().baseUrl(backend.url() + base)
            override fun client(): OkHttpClient.Builder = OkHttpClient.Builder().apply {
                addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Cookie", "wassup=$session").build()) }
                extra.forEach { addInterceptor(it) }
            }
        }
    }

    private fun signIn(): String {
        val reply = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create(backend.url() + "/v3/authenticate/password"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("login=0612345678&loginType=msisdn&password=Soleil-2024&info=uit&setCookie=false"))
                .build(),
            HttpResponse.BodyHandlers.ofString()
        )
        return com.google.gson.JsonParser.parseString(reply.body()).asJsonObject.get("cooses").asString
    }
}
