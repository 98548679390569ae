/*
 * Tracks a speed-test tap, then rebuilds the shared cookie jar and launches
 * LaunchSpeedTestActivity. The jar is wiped first. The current identity's auth cookie is then
 * added back and written to both the memory and persistent halves, so the order of these steps
 * matters.
 */
package app.location.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import app.cookie.CookieStoreRegistry
import app.dialog3.SpeedTestDialogs
import com.orange.labs.speedtestui.ui.LaunchSpeedTestActivity
import com.orange.mysosh.R
import java.util.Date
import okhttp3.Cookie

class SpeedTestClickHandler(val fragment: MobileNetworkHomeFragment)
    : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.apply {
            AnalyticsTracker.track(
                tagId = 432, chapter1 = "test_depannage_reseau",
                chapter2 = getString(R.string.mobile_network_home_speedtest_title), chapter3 = "hp_reseau",
                chapter4 = "equip_mobile", contractId = viewModel.deviceId
            )

            var domain: String?

            val cookieStore = CookieStoreRegistry.get(requireContext()).cookieJar

            // Locking the jar object keeps both halves from being changed elsewhere while they are
            // emptied. commit() writes the cleared preferences synchronously.
            synchronized(cookieStore) {
                // memory half
                val memoryStore = cookieStore.memory
                memoryStore.cookies.clear()

                // persistent half
                val persistentStore = cookieStore.persistent
                val prefs = persistentStore.preferences
                prefs.edit().clear().commit()
            }

            val authCookieStore = CookieStoreRegistry.get(requireContext()).cookieJar
            val mngr = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            val currentIdentity = mngr.getCurrentIdentity()
            // If there is no current identity, or fetching its cookie throws, the result is null
            // and the cookie step is skipped.
            val httpCookie = if (currentIdentity != null)
                try { mngr.authApi.getHttpCookieOfIdentity(currentIdentity) }
                catch (e: Exception) { null }
            else
                null

            val persistentStore = authCookieStore.persistent
            httpCookie.toString()
            if (httpCookie != null) {
                val builder = Cookie.Builder()

                domain = httpCookie.domain
                // An empty domain falls back to a fixed default. A leading dot is removed, so
                // ".example.com" becomes "example.com".
                if (TextUtils.isEmpty(domain)) {
                    domain = "orange.fr"
                } else if (domain!!.startsWith(".") && domain.length >= 1) {
                    domain = domain.substring(1)
                }

                // HttpCookie max age is in seconds, OkHttp expects milliseconds
                val maxAge = httpCookie.maxAge
                // For a maxAge of 3600 this is now plus 3,600,000 ms. A negative maxAge skips
                // expiresAt, so no explicit expiry is set on the cookie.
                val clearDate = Date().time + maxAge * 1000

                val authCookie = builder.name(httpCookie.name)
                    .value(httpCookie.value)
                    .domain(domain!!)
                    .apply { if (maxAge >= 0) expiresAt(clearDate) }
                    .build()

                // The auth cookie is appended to whatever the persistent store loads. The same
                // list is then pushed into memory and saved back.
                val cookies = persistentStore.loadCookies()
                cookies.add(authCookie)
                val memoryStore = authCookieStore.memory
                memoryStore.addCookies(cookies)
                persistentStore.saveCookies(cookies)
            }

            // The intent is built with the primary store's context but started from the secondary
            // store's context. The extras turn fair use off, set the offer label and ask for the
            // test result to be sent.
            val speedTestUIManager = SpeedTestDialogs.obtainManager(requireContext())
            val intent = Intent(speedTestUIManager.primaryStore.context, LaunchSpeedTestActivity::class.java)
            intent.putExtra("fairuse", false)
            intent.putExtra("offerlabel", "gp")
            intent.putExtra("sendTestResult", true)
            speedTestUIManager.secondaryStore.context.startActivity(intent)
        }
    }
}
