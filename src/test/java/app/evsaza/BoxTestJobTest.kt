package app.evsaza

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.Backend
import com.google.gson.JsonParser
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

/** The self-diagnosis's full box test (internetLan: the box's events and its question), from the box page's "test and repair", against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BoxTestJobTest {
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
    fun boxTestRunsToItsReport() {
        // the box offers its internetLan test (no error 13 this time)
        backend.write("all", "gateway/ws/AutoDiag.listDiagnostics", JsonParser.parseString("""{"status": ["internetLan"]}"""))
        val network = HomeStart.app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        val page = HomeStart.boxPage().also { shows(it, "Tester et dépanner") }
        HomeStart.click(page, "Tester et dépanner")
        val sheet = await(seen = { texts(page) }) { ShadowDialog.getLatestDialog()?.window?.decorView }
        await(seen = { texts(sheet) }) { texts(sheet).takeIf { "Dépanner vos services" in it } }
        HomeStart.click(sheet, "Dépanner vos services")
        val diag = start(shadowOf(page).nextStartedActivity).also { shows(it, "Commencer le test") }
        HomeStart.tap(diag, "Commencer le test")
        val home = start(await(seen = { texts(diag) }) { shadowOf(diag).nextStartedActivity })
        shows(home, "Oui")
        HomeStart.tap(home, "Oui")
        val test = start(shadowOf(home).nextStartedActivity)
        // the box asks a question during its test; the answer goes back to it and the test goes on to its report
        shows(test, "Le voyant internet de votre Livebox est-il rouge ?", "Oui", "Non")
        HomeStart.tap(test, "Oui")
        val result = await(seen = { texts(test) }) { shadowOf(test).nextStartedActivity?.takeIf { it.hasExtra("key_screen_id") } }
        assertEquals("screen_id_wan_ko_report_corrected", result.getStringExtra("key_screen_id"))
        // what the box was asked, in order
        val asked = backend.calls.filter { it.path == "gateway/ws" }.map { it.json().asJsonObject.let { c -> c["service"].asString + "." + c["method"].asString } }.distinct()
        assertEquals(listOf("AutoDiag.listDiagnostics", "AutoDiag.getDiagnosticsState", "eventmanager.open_channel", "AutoDiag.executeDiagnostics", "eventmanager.get_events", "AutoDiag.setUserInput"), asked.takeLast(6))
        assertEquals("oui", backend.calls.single { it.body.contains("setUserInput") }.json().asJsonObject["parameters"].asJsonObject["input"].asString)
        shows(start(result), "Le problème de votre Livebox a été corrigé.", "Retour à l’accueil")
    }
}
