package com.orange.care.equipment.manager

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.net2.RetrofitProvider
import app.util5.NetworkState
import backend.Backend
import com.orange.care.equipment.model.SimUnlockRequestBody
import com.orange.care.equipment.model.SimUnlockResponse
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** Activate a SIM card and ask for the phone's unlock, through the app's managers and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MobileEquipmentTest {
    private lateinit var backend: Backend
    private lateinit var provider: RetrofitProvider
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        backend = Backend.start(0)
        NetworkState.connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Camille's session, sent back as the sign-in cookie (the app's AuthInterceptor does this).
        val signIn = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create(backend.url() + "/v3/authenticate/password"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("login=camille.martin@example.org&loginType=email&password=Soleil-2024&info=uit&setCookie=false"))
                .build(), HttpResponse.BodyHandlers.ofString()).body()
        val session = Regex("\"cooses\":\"([^\"]+)\"").find(signIn)!!.groupValues[1]
        provider = object : RetrofitProvider {
            override fun builder(): Retrofit.Builder = Retrofit.Builder().baseUrl(backend.url() + "/api/")
            override fun client(): OkHttpClient.Builder = OkHttpClient.Builder().addInterceptor {
                it.proceed(it.request().newBuilder().header("Cookie", "wassup=$session").build())
            }
        }
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun activatingTheSimOfItsSerialNumberEnablesTheLine() = runBlocking {
        val manager = SimActivateManager(context, "c-mob-1", provider)
        val done = manager.activateSim("31001", "8933011912345678901") as ApiResult2.Success
        assertEquals("enable", done.data.status)
        assertEquals("0612345678", done.data.msisdn)
        assertTrue(manager.isShouldReload)

        val unknown = manager.activateSim("31001", "8933011900000000000") as ApiResult2.Error
        assertEquals(404, unknown.code)
        assertEquals("nsce", (unknown.exception as ErableException).error?.code)
    }

    @Test
    fun unlockRequestIsRecordedOnceAndChangesTheUnlockMail() = runBlocking {
        val repository = SimUnlockMailRepository(context, provider).apply { cacheKey = "c-mob-1"; requestId = "31001" }
        val sent = repository.sendSimUnlockRequest(SimUnlockRequestBody("camille@example.net", "490154203237518"))
        val answer = (sent as ApiResult2.Success<SimUnlockResponse>).data
        assertEquals("OK_COURT_CREATION", answer.messageCode)
        assertEquals(true, answer.updateEmailAddress)
        val mail = repository.getGenericNetworkResponse { SimUnlockMailLambda(repository)() } as ApiResult2.Success
        assertEquals("camille@example.net", mail.data.emailAddress)

        val again = repository.sendSimUnlockRequest(SimUnlockRequestBody("camille@example.net", "490154203237518")) as ApiResult2.Error
        assertEquals("omoigers-915", (again.exception as ErableException).error?.code)
        val badImei = repository.sendSimUnlockRequest(SimUnlockRequestBody("camille@example.net", "490154203237519")) as ApiResult2.Error
        assertEquals("omoigers-917", (badImei.exception as ErableException).error?.code)
    }
}
