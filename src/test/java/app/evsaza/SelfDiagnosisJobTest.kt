package app.evsaza

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The guided self-diagnosis, from the box page's "test and repair", against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SelfDiagnosisJobTest {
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
    }

    @Test
    fun diagnosisIsAnsweredToItsReport() {
        val page = HomeStart.boxPage()
        shows(page, "Tester et dépanner")
        HomeStart.click(page, "Tester et dépanner")
        val sheet = await(seen = { texts(page) }) { ShadowDialog.getLatestDialog()?.window?.decorView }
        await(seen = { texts(sheet) }) { texts(sheet).takeIf { "Dépanner vos services" in it } }
        HomeStart.click(sheet, "Dépanner vos services")
        val diag = start(shadowOf(page).nextStartedActivity)
        // the box's model is asked first (not a box of the oldest kind): the test can start, at home near the box
        shows(diag, "Commencer le test")
        HomeStart.tap(diag, "Commencer le test")
        val next = await(seen = { texts(diag) }) { shadowOf(diag).nextStartedActivity }
        assertEquals("screen_id_wan_ko_ask_home", next.getStringExtra("key_screen_id"))
        // at home, but the phone is not on the box's Wi-Fi: it is asked to connect first
        val home = start(next)
        shows(home, "Oui", "Non")
        HomeStart.tap(home, "Oui")
        assertEquals("screen_id_wan_ko_03", shadowOf(home).nextStartedActivity.getStringExtra("key_screen_id"))
        // not at home: the report says the test is made near the box, and offers it again
        HomeStart.tap(home, "Non")
        val report = start(shadowOf(home).nextStartedActivity)
        shows(report, "Le test de votre Livebox se fait chez vous, près de votre Livebox.", "Relancer le test")
        HomeStart.tap(report, "Relancer le test")
        assertEquals("screen_id_wan_ko_ask_home", shadowOf(report).nextStartedActivity.getStringExtra("key_screen_id"))
        // on the box's Wi-Fi, the box is tested: its list of diagnostics answers error 13 (seed), its "no problem"
        val network = HomeStart.app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        HomeStart.tap(home, "Oui")
        val test = start(shadowOf(home).nextStartedActivity)
        // the screens still open behind it may start others meanwhile: the report is the next diagnosis screen
        val result = await(seen = { texts(test) }) { generateSequence { shadowOf(test).nextStartedActivity }.firstOrNull { it.hasExtra("key_screen_id") } }
        assertEquals("screen_id_wan_ko_report_no_problemo", result.getStringExtra("key_screen_id"))
        shows(start(result), "Aucun problème n’a été trouvé sur votre Livebox.", "Relancer le test")
    }
}
