package parentalcontrol

import android.app.Activity
import android.os.Looper
import android.view.View
import java.time.Duration
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SwitchList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import analytics4.AnalyticsTracker
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import org.junit.Assert.assertTrue

/** The devices on the box, from the box page's parental control card, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class ParentalControlJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() {
        HomeStart.close()
        backend.stop()
        AnalyticsTracker.enabled = false
    }


    /** The devices list, as the box page's parental control card (reached from the home's box card) opens it. */
    private fun devices(): Activity {
        val page = HomeStart.boxPage()
        shows(page, "Contrôle du temps de connexion")
        HomeStart.touch(page, "Contrôle du temps de connexion")
        return start(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun devicesOfTheBoxAreListed() {
        // the devices under restriction first, then the others
        shows(devices(), "Portable de Camille", "Tablette de Léo", "Autres équipements", "Décodeur TV")
    }

    @Test
    fun deviceIsCutOffFromTheInternet() {
        val devices = devices().also { shows(it, "Portable de Camille") }
        HomeStart.tap(devices, "Portable de Camille")
        val device = start(shadowOf(devices).nextStartedActivity)
        shows(device, "Portable de Camille")
        val allowed = device.findViewById<Ob1SwitchList>(R.id.fragment_parental_control_osl_allow_connection)
        await(seen = { texts(device) }) { allowed.takeIf { it.checked } }.performClick()
        // the box is asked to cut the device off for good; the switch shows what it answers
        await(seen = { texts(device) }) { allowed.takeIf { !it.checked && it.isEnabled } }
        val put = backend.calls.single { it.method == "PUT" && it.path == "api/ins/v1/device/internetRestrictions/schedule" }
        assertEquals("d-1" to true, put.json().asJsonObject.let { it["deviceId"].asString to it["isPermanentRestrictionsActive"].asBoolean })
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun parentalAdviceLinkIsTrackedThenOpened() {
        AnalyticsTracker.enabled = true // the user's consent
        val devices = devices().also { shows(it, "Portable de Camille") }
        HomeStart.tap(devices, "Portable de Camille")
        val device = start(shadowOf(devices).nextStartedActivity).also { shows(it, "Portable de Camille") }
        // the device page's footer opens the parental control tips; their link opens in the browser, tracked
        await(seen = { texts(device) }) { device.findViewById<View>(R.id.fragment_parental_control_footer) }.performClick()
        val advice = start(shadowOf(device).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the link ignores taps within a second of the last
        await(seen = { texts(advice) }) { advice.findViewById<View>(R.id.fragment_parental_control_link_btn) }.performClick()
        assertEquals("https://family-tips.example", shadowOf(advice).nextStartedActivity.dataString)
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("controle_parental_elbedex_conseils bien_vivre_digital_controle_parental_elbedex_conseils"))
    }
}
