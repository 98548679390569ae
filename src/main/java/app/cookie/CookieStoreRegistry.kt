package app.cookie

import android.content.Context
import app.cookies.CookieSet

/**
 * The process's cookie jar: cookies held in memory ([CookieSet]) and their copy in the
 * "CookiePersistence" preferences ([PersistentCookieStore]). The speed test's click handler resets
 * both halves and stores the signed-in identity's cookie in them.
 */
class CookieStoreRegistry private constructor(context: Context) {

    class CookieJar(val memory: CookieSet, val persistent: PersistentCookieStore)

    val cookieJar = CookieJar(CookieSet().apply { cookies = HashSet<Any>() }, PersistentCookieStore(context.applicationContext))

    companion object {
        @Volatile
        private var instance: CookieStoreRegistry? = null

        @JvmStatic
        fun get(context: Context): CookieStoreRegistry =
            instance ?: synchronized(this) { instance ?: CookieStoreRegistry(context).also { instance = it } }
    }
}
