package app.elbedex.install

import backend.Backend
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.equipment.ui.install.SafranInstallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The box's install welcome, from its deep link, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class InstallWelcomeJobTest {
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
    fun welcomeContinuesToTheInstall() {
        // the link of an install at the optical point done without the customer (seed: the box's install infos)
        val welcome = start(LinkCatalog.getInAppIntent(HomeStart.app, "control/elbedex/welcome/c-box-1")!!)
        shows(welcome, "Installation", "Bonjour", "Installons ensemble votre équipement.")
        HomeStart.click(welcome, "Continuer")
        // the welcome closes to the box page, the box is told it is plugged in, the install goes on at its last step
        assertTrue(welcome.isFinishing)
        val install = shadowOf(welcome).nextStartedActivity
        val home = shadowOf(welcome).nextStartedActivity
        assertEquals("equipement/c-box-1/11001", (home.getSerializableExtra("links_key") as List<*>).map { (it as Link).inApp }.single())
        assertEquals(SafranInstallActivity::class.java.name to "STEP_PLP_PM_DONE", install.component!!.className to install.getStringExtra("InitialStep"))
        await(seen = { backend.calls.map { it.method + " " + it.path } }) { backend.calls.firstOrNull { it.method == "POST" && it.path == "api/configEquipement/mlbInstallation" } }
    }
}
