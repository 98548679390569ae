package dashboard3

import app.state.DashboardKoZenlaniaCompose
import backend.Backend
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum.AVAILABLE
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum.REBOOT
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum.UNAVAILABLE
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home dashboard from the home screen, Camille signed in: a box service down shows its failure alert on the box's page. */
@RunWith(RobolectricTestRunner::class)
class BoxFailureAlertJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun tvDownShowsItsAlertOnTheBoxPage() {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        val home = HomeStart.launch(DashboardActivity::class.java, HomeStart.home())
        HomeStart.shows(home, "Box Fibre")
        HomeStart.tap(home, "Box Fibre")
        // Camille's box answers tv UNAVAILABLE: the page's alerts start with the TV failure and its test link, above the box card
        HomeStart.shows(home, "Ma Livebox", "Tester ma ligne")
        val shown = texts(home)
        assertEquals(listOf("TV indisponible", "Tester ma ligne", "Ma Livebox"), shown.subList(shown.indexOf("Tester ma ligne") - 1, shown.indexOf("Ma Livebox") + 1))
    }

    @Test
    fun theFirstMatchingFailureWins() {
        val tvDown = ServicesStatus(internet = AVAILABLE, tv = UNAVAILABLE, voip = AVAILABLE, code = 10000)
        fun alert(status: ServicesStatus, code: Int? = null) = buildStatusInfo(status, "cfs-box-1", "c-box-1", code)
        fun ko(services: List<String>, error: Boolean = true, install: Boolean = false) =
            DashboardKoZenlaniaCompose("cfs-box-1", "c-box-1", services, error, install)
        assertEquals(ko(listOf("tv")), alert(tvDown))
        // a box still connecting, or a Zenlania answer other than 404 (421 aside), hides the service failures behind one info
        assertEquals(ko(listOf("all"), error = false), alert(tvDown.copy(code = 46000)))
        assertEquals(ko(listOf("all"), error = false), alert(tvDown, 500))
        assertEquals(ko(listOf("all")), alert(tvDown, 404))
        assertEquals(ko(listOf("tv")), alert(tvDown, 421))
        // a box to install comes before internet down, internet down before the tv
        assertEquals(ko(listOf("internet"), error = false, install = true), alert(tvDown.copy(installBox = true, koInternet = true)))
        assertEquals(ko(listOf("internet")), alert(tvDown.copy(koInternet = true)))
        assertNull(alert(tvDown.copy(internet = REBOOT, code = null)))
    }
}
