package app.standby

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog

/** Job 20 (F15): the box's standby (eco mode), from the box page's eco card, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class StandbyJobTest {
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
    fun standbyIsShownAndTurnedOff() {
        val page = HomeStart.boxPage()
        shows(page, "Mode éco")
        HomeStart.touch(page, "Mode éco")
        val eco = start(shadowOf(page).nextStartedActivity)
        // the box sleeps lightly (WEAK): its level and the switch on
        shows(eco, "Zenlania nominal eco mode oli1 label weak")
        val switch = await(seen = { texts(eco) }) { eco.findViewById<Ob1SwitchList>(R.id.fragment_safra_nominal_veille_osl_veille_activate)?.takeIf { it.checked } }
        // turning it off asks first, then the box is sent the new state and the switch shows its answer
        switch.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val put = await(seen = { texts(eco) }) { backend.calls.firstOrNull { it.method == "PUT" && it.path == "api/sty/v2/device/ecoMode" } }
        assertEquals(false, put.json().asJsonObject["enable"].asBoolean)
        await(seen = { texts(eco) }) { switch.takeIf { !it.checked && it.checkable?.visibility == android.view.View.VISIBLE } }
    }
}
