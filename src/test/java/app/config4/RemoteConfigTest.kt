package app.config4

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.navigation.links.AppConfig
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.orange.care.core.model.Ls
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.care.portfolio.model.ApplicationStatus.AppStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The remote configuration as the app reads it: the in-app defaults at start, then what the splash's fetch brings. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun forgetFetched() {
        Firebase.remoteConfig.setFetchedValues(emptyMap())
        Firebase.remoteConfig.activate()
    }

    @Test
    fun theStartSetsTheServersFromTheDefaults() {
        assertEquals("http://localhost:28642/api/", AppConfig.baseUrl)
        assertEquals("http://localhost:28642/api/", AppConfig.dashboardUrl)
        assertEquals("http://localhost:28642/geoloc/", AppConfig.geolocBaseUrl)
        assertEquals(AppStatus.AVAILABLE, RemoteConfig.getApplicationStatus().status)
    }

    @Test
    fun theSplashsFetchMakesTheFetchedValuesActive() {
        Firebase.remoteConfig.setFetchedValues(mapOf(
            "application_status" to """{"status":"FORBIDDEN","title":"Mettez à jour l'application"}""",
            "wassup_junction_overrides" to """[{"junction":"dash","ls":["dashboard"]}]""",
        ))
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // a forbidden version leaves the splash for the dashboard, which shows the update
        assertEquals(AppStatus.FORBIDDEN, RemoteConfig.getApplicationStatus().status)
        assertTrue(splash.isFinishing)
        // a section named in the overrides gets its junction, the others the default junction
        assertEquals("http://localhost:28642/dash/", UrlResolver.buildJunctionUrl(Ls.DASHBOARD))
        assertEquals("http://localhost:28642/api/", UrlResolver.buildJunctionUrl(Ls.FACTURES))
    }

    @Test
    fun unreadableFetchedOverridesFallBackToTheBundledJunctions() {
        Firebase.remoteConfig.setFetchedValues(mapOf("wassup_junction" to "autre", "wassup_junction_overrides" to "[{"))
        RemoteConfig.fetch()
        // the bundled overrides, not the fetched default junction
        assertEquals("http://localhost:28642/api/", UrlResolver.buildJunctionUrl(Ls.DASHBOARD))
    }
}
