package app.cookie

import androidx.test.core.app.ApplicationProvider
import okhttp3.Cookie
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cookies kept in the "CookiePersistence" preferences. */
@RunWith(RobolectricTestRunner::class)
class PersistentCookieStoreTest {

    @Test
    fun savedCookiesAreLoadedBack() {
        val cookie = Cookie.Builder().name("session").value("abc123").domain("example.org").path("/")
            .expiresAt(4102444800000L).secure().httpOnly().build()
        PersistentCookieStore(ApplicationProvider.getApplicationContext()).saveCookies(arrayListOf(cookie))

        assertEquals(listOf(cookie), PersistentCookieStore(ApplicationProvider.getApplicationContext()).loadCookies())
    }
}
