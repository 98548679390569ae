package app.billing

import android.content.Context
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import app.navigation.links.AppConfig
import app.util5.DeviceIds
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The headers every API call carries, built by HeadersInterceptor in the app's API client. */
@RunWith(RobolectricTestRunner::class)
class HeadersInterceptorTest {

    private fun send(context: Context): Request {
        var seen: Request? = null
        // the client the app's factory builds, its interceptors first
        val client = ApiClientFactory(context, null, true).client()
            .addInterceptor(Interceptor { chain ->
                seen = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody()).build()
            })
            .build()
        client.newCall(Request.Builder().url("http://localhost/api").build()).execute().close()
        return seen!!
    }

    @Test
    fun buildsAppAndDeviceHeaders() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppConfig.appName = "Sosh\u00e9\n"
        AppConfig.appVersion = "9.1"
        DeviceIds.deviceKey = null
        DeviceIds.sessionToken = "token"

        val request = send(context)

        // values outside printable ASCII are replaced, so the header stays valid
        assertEquals("Sosh??", request.header("X-App-Name"))
        assertEquals("9.1", request.header("X-App-Ver"))
        assertEquals("android", request.header("X-App-OS-Name"))
        assertEquals("OEM", request.header("X-ORANGE-Caller-Id"))
        assertNotNull(request.header("X-ORANGE-Request-Id"))
        val mid = request.header("X-App-Mid")
        assertNotNull(mid)
        assertEquals(
            "token/9.1 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL.replace("_", "")}; " +
                "${Build.MANUFACTURER.replace("_", "")}) Mobile",
            request.header("User-Agent")
        )
        // the device id is kept, so the next call sends the same one
        assertEquals(mid, send(context).header("X-App-Mid"))
    }
}
