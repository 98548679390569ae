package app.network

import androidx.test.core.app.ApplicationProvider
import app.navigation.links.AppConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import useragent.UserAgentProvider
import useragent2.UserAgentHolder

/** The headers PuidInterceptor adds, as a client's first interceptor. */
@RunWith(RobolectricTestRunner::class)
class PuidInterceptorTest {

    @Test
    fun aCallBeforeTheUserAgentIsKnownIsSentUnchanged() {
        val holder = UserAgentHolder.instance
        UserAgentHolder.instance = null
        try {
            val client = OkHttpClient.Builder()
                .addInterceptor(PuidInterceptor("puid"))
                .addInterceptor(Interceptor { chain ->
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body("".toResponseBody()).build()
                })
                .build()
            client.newCall(Request.Builder().url("http://localhost/api").build()).execute().use {
                assertEquals(200, it.code)
                assertEquals("http://localhost/api", it.request.url.toString())
            }
        } finally {
            UserAgentHolder.instance = holder
        }
    }

    @Test
    fun theAppVerParameterCarriesTheAppVersion() {
        val holder = UserAgentHolder.instance
        AppConfig.appName = "Sosh"
        AppConfig.appVersion = "9.1"
        AppConfig.deviceId = "device-1"
        UserAgentHolder.instance = UserAgentHolder().apply { info = UserAgentProvider(ApplicationProvider.getApplicationContext()) }
        try {
            val client = OkHttpClient.Builder().addInterceptor(PuidInterceptor("puid"))
                .addInterceptor(Interceptor { chain ->
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body("".toResponseBody()).build()
                })
                .build()
            client.newCall(Request.Builder().url("http://localhost/api").build()).execute().use {
                assertEquals("9.1", it.request.url.queryParameter("appVer"))
            }
        } finally {
            UserAgentHolder.instance = holder
            AppConfig.deviceId = null
        }
    }
}
