package app.elbedex.install

import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The box's install tutorial, from the box page's "more actions", against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class InstallTutoJobTest {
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
    fun fibreBoxesAreOfferedForTheInstall() {
        val page = HomeStart.boxPage()
        shows(page, "Plus d'actions")
        HomeStart.click(page, "Plus d'actions")
        val sheet = await(seen = { texts(page) }) { ShadowDialog.getLatestDialog()?.window?.decorView }
        await(seen = { texts(sheet) }) { texts(sheet).takeIf { "Installer votre Livebox" in it } }
        HomeStart.click(sheet, "Installer votre Livebox")
        val tuto = start(shadowOf(page).nextStartedActivity)
        // the connection type first; the fibre boxes are then listed
        shows(tuto, "Quel est votre type de connexion ?", "ADSL", "Fibre")
        HomeStart.tap(tuto, "Fibre")
        shows(tuto, "Elbedex 7", "Elbedex 6", "Elbedex 5")
    }
}
