package app.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthenticationManager
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.net.HttpCookie

/** The session's cookie on the app's API calls, and a refused session (401) that asks for a sign-in again. */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val identity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LowLevelAuthenticationIdentity::class.java)) { _, _, _ -> null } as LowLevelAuthenticationIdentity
    private var session: LowLevelAuthenticationIdentity? = identity
    private val removed = mutableListOf<LowLevelAuthenticationIdentity>()
    private var signInScreens = 0

    /** The sign-in library as far as the interceptor uses it: a session whose cookie the servers set. */
    private val library = object : ClientAuthenticationApiImplTwoScreen(app) {
        override fun getCurrentSessionIdentity() = session
        override fun getLastStoredIdentity(): LowLevelAuthenticationIdentity? = null
        override fun getHttpCookieOfIdentity(baseIdentity: LowLevelAuthenticationIdentity) = HttpCookie("wassup", "s-1").apply { path = "/"; isHttpOnly = true }
        override fun removeStoredIdentity(baseIdentity: LowLevelAuthenticationIdentity) { removed += baseIdentity; session = null }
        override fun signInWithUI(authentApiListener: ClientAuthenticationApiListener?) { signInScreens++ }
    }

    private fun call(refreshOnUnauthorized: Boolean, status: Int): Request {
        var sent: Request? = null
        OkHttpClient.Builder().addInterceptor(AuthInterceptor(refreshOnUnauthorized)).addInterceptor(Interceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("").body("".toResponseBody()).build()
        }).build().newCall(Request.Builder().url("http://localhost/api/x").build()).execute().close()
        return sent!!
    }

    @Test
    fun theSessionCookieGoesOnEachCallAndARefusedSessionAsksForOneSignIn() {
        AuthenticationManager.instance = AuthenticationManager(app, library)
        assertEquals("wassup=s-1; Path=/; HttpOnly=true", call(true, 200).header("Cookie"))
        call(false, 401)
        assertEquals(0, signInScreens)
        call(true, 401)
        assertEquals(1, removed.size)
        assertSame(identity, removed[0])
        assertEquals(1, signInScreens)
        // signed out now: no cookie, and a sign-in already under way is not asked for twice
        assertNull(call(true, 401).header("Cookie"))
        assertEquals(1, signInScreens)
    }
}
