package app.standby

import analytics4.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.google.gson.JsonParser
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import com.orange.care.mlb.model.ScheduleValue
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SwitchList
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The box's standby (eco mode), from the box page's eco card, against the backend stand-in. */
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
        AnalyticsTracker.enabled = false
    }

    /** The standby screen, as the box page's eco card (reached from the home's box tab) opens it. */
    private fun ecoScreen(): Activity {
        val page = HomeStart.boxPage()
        shows(page, "Mode éco")
        HomeStart.touch(page, "Mode éco")
        return start(shadowOf(page).nextStartedActivity)
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun standbyIsShownAndTurnedOff() {
        AnalyticsTracker.enabled = true // the user's consent
        val eco = ecoScreen()
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("care_internet_piloter_elbedex Mode éco")) // the card's tap, tracked (StandbyLinkAction)
        // the box sleeps lightly (WEAK): its level and the switch on
        shows(eco, "Wi-Fi coupé pendant la mise en veille")
        // its energy use: the box's saving and the average one, the KPI's success tracked
        shows(eco, "800 Wh", "En moyenne, les box en mode éco économisent 900 Wh par mois.")
        assertTrue("mode_veille_elbedex_suivi_conso recuperer_kpi_conso_succes_mode_veille_elbedex_suivi_conso" in FirebaseEvents.logged)
        val switch = await(seen = { texts(eco) }) { eco.findViewById<Ob1SwitchList>(R.id.fragment_safra_nominal_veille_osl_veille_activate)?.takeIf { it.checked } }
        // the planning switch shows the box's schedule, which is on
        val planning = await(seen = { texts(eco) }) { eco.findViewById<Ob1SwitchList>(R.id.fragment_safra_nominal_veille_osl_planning)?.takeIf { it.checked } }
        // it shows the schedule handed on (HomelanStateObserver's, 250 ms later), not what the manager holds by then
        (eco as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<StandbyFragment>().single().updateScheduleState(ScheduleValue(enable = false))
        assertFalse(planning.checked)
        // turning it off asks first, then the box is sent the new state and the switch shows its answer
        switch.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val put = await(seen = { texts(eco) }) { backend.calls.firstOrNull { it.method == "PUT" && it.path == "api/sty/v2/device/ecoMode" } }
        assertEquals(false, put.json().asJsonObject["enable"].asBoolean)
        await(seen = { texts(eco) }) { switch.takeIf { !it.checked && it.checkable?.visibility == android.view.View.VISIBLE } }
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun ecoModeIsLeftFromTheBoxPage() {
        AnalyticsTracker.enabled = true // the user's consent
        backend.write("u1", "api/ses/v4/servicesStatus", JsonParser.parseString("""{"internet": "AVAILABLE", "wifi": "AVAILABLE", "standbyMode": "WEAK", "code": 98000}"""))
        val page = HomeStart.boxPage()
        shows(page, "Sortir du mode éco")
        HomeStart.click(page, "Sortir du mode éco")
        // the tap is tracked, then asked for (ExitEcoModeAction); "Valider" sends the box out of standby
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("care_internet Sortir du mode éco"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val put = await(seen = { texts(page) }) { backend.calls.firstOrNull { it.method == "PUT" && it.path == "api/sty/v2/device/ecoMode" } }
        assertEquals(false, put.json().asJsonObject["enable"].asBoolean)
    }

    @Test
    fun energyUseHistoryIsCharted() {
        val eco = ecoScreen()
        shows(eco, "Historique de consommation")
        HomeStart.tap(eco, "Historique de consommation")
        val history = start(shadowOf(eco).nextStartedActivity)
        // one bar a month of the box's history, labelled with its month
        val chart = history.findViewById<BarChart>(R.id.fragment_zenlania_nominal_energy_consumption_history_chart)
        val bars = await(seen = { texts(history) }) { chart.data }.dataSets.single().entries().map { it.y }
        assertEquals(listOf(9800f, 10400f) to "Nov.", bars to chart.xAxis.valueFormatter.getAxisLabel(1f, null))
    }
}
