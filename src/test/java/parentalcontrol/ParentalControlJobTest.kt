package parentalcontrol

import android.app.Activity
import android.view.View
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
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
import org.robolectric.shadows.ShadowChoreographer

/** Job 20 (F15): the devices on the box, from the box page's devices card, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class ParentalControlJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        ShadowChoreographer.setPaused(true) // the box page's endless loading animations (BoxPageJobsTest)
    }

    @After
    fun stop() {
        HomeStart.close()
        backend.stop()
    }

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    @Test
    fun devicesOfTheBoxAreListed() {
        val home = start(HomeStart.home())
        shows(home, "Box Fibre")
        HomeStart.tap(home, "Box Fibre")
        shows(home, "Ma Livebox")
        HomeStart.click(home, "Ma Livebox")
        val page = start(shadowOf(home).nextStartedActivity)
        shows(page, "Carte de vos équipements")
        HomeStart.touch(page, "Carte de vos équipements")
        val devices = start(shadowOf(page).nextStartedActivity)
        // restricted devices first, then the others
        // the devices under restriction first, then the others
        shows(devices, "Portable de Camille", "Tablette de Léo", "Parental control other equipment", "Décodeur TV")
    }
}
