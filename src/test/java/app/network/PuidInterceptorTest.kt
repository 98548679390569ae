package app.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import useragent2.UserAgentHolder

/** The headers PuidInterceptor adds, as a client's first interceptor. */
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
}
