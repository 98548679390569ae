package standby

import android.app.Activity
import android.view.View
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SwitchList
import analytics4.AnalyticsTracker
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.gson.JsonParser
import org.robolectric.annotation.Config

/** The box's Wi-Fi on and off, from the box page's Wi-Fi card, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class WifiSettingsJobTest {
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

    /** The Wi-Fi screen, as the box page's Wi-Fi card (reached from the home's box tab) opens it. */
    private fun wifiScreen(): Activity {
        val page = HomeStart.boxPage()
        shows(page, "Mot de passe, planning")
        HomeStart.touch(page, "Mot de passe, planning")
        return start(shadowOf(page).nextStartedActivity)
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun wifiIsTurnedOffAndOn() {
        AnalyticsTracker.enabled = true // the user's consent
        val wifi = wifiScreen()
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("care_internet_piloter_elbedex Wifi")) // the card's tap, tracked (WifiLinkAction)
        val switch = await(seen = { texts(wifi) }) { wifi.findViewById<Ob1SwitchList>(R.id.fragment_zenlania_nominal_wifi_osl_wifi_activate)?.takeIf { it.checked } }
        // each tap asks the box for the other state and shows the state it answers
        fun answered(on: Boolean) = await(seen = { texts(wifi) }) { switch.takeIf { it.checkable?.visibility == View.VISIBLE && it.checked == on } }
        switch.performClick()
        answered(false)
        switch.performClick()
        answered(true)
        assertEquals(listOf("""{"enable":false}""", """{"enable":true}"""), backend.calls.filter { it.method == "PUT" && it.path == "api/wii/v2/device/wifi" }.map { it.body })
    }

    @Test
    fun boxInDeepEcoModeKeepsItsWifiSwitchOff() {
        // the box answers that it sleeps (eco mode DEEP): its Wi-Fi can be neither read nor changed
        backend.write("u1", "api/cas/v1/capabilities", JsonParser.parseString("""{"hgwId": "LB6", "ecoMode": "DEEP", "standbyMode": "DEEP"}"""))
        val wifi = wifiScreen()
        val dialog = await(seen = { texts(wifi) }) { ShadowDialog.getLatestDialog()?.window?.decorView }
        await(seen = { texts(dialog) }) { texts(dialog).takeIf { "Mode éco renforcé" in it } }
        val switch = wifi.findViewById<Ob1SwitchList>(R.id.fragment_zenlania_nominal_wifi_osl_wifi_activate)
        assertEquals(false to false, switch.isEnabled to switch.checked)
        assertEquals(null, backend.calls.firstOrNull { it.path == "api/wii/v2/device/wifi" })
    }

    /** The box's repeater action (here Wi-Fi serenity) shows the screen's repeaters link, which opens it. */
    @Test
    fun repeatersLinkOpensTheBoxRepeaterAction() {
        val wifi = wifiScreen()
        val link = await(seen = { texts(wifi) }) {
            wifi.findViewById<View>(R.id.fragment_zenlania_nominal_wifi_oli_wifi_repeater_link)?.takeIf { it.visibility == View.VISIBLE && it.hasOnClickListeners() }
        }
        link.performClick()
        shows(start(shadowOf(wifi).nextStartedActivity), "1/3 répéteurs")
    }

    @Test
    fun boxWithoutRepeaterActionHidesTheLink() {
        val path = "api/configEquipement/v2.0/users/current/contracts/c-box-1/equipments/devices/11001"
        val equipment = backend.read("u1", path)!!.asJsonObject.deepCopy()
        val actions = com.google.gson.JsonArray()
        equipment.getAsJsonArray("actions").filter { it.asJsonObject["id"].asString != "wifiSerenite" }.forEach(actions::add)
        equipment.add("actions", actions)
        backend.write("u1", path, equipment)
        val wifi = wifiScreen()
        await(seen = { texts(wifi) }) { wifi.findViewById<View>(R.id.fragment_zenlania_nominal_wifi_oli_wifi_repeater_link)?.takeIf { it.visibility == View.GONE } }
    }

    /** A toggle the box refuses puts the switch back, says so, and can be tried again. */
    @Test
    fun refusedToggleKeepsTheWifiOnAndCanBeRetried() {
        backend.on("PUT", "api/wii/v2/device/wifi") { Backend.Reply.error(500, 0, "box unreachable") }
        val wifi = wifiScreen()
        val switch = await(seen = { texts(wifi) }) { wifi.findViewById<Ob1SwitchList>(R.id.fragment_zenlania_nominal_wifi_osl_wifi_activate)?.takeIf { it.checked } }
        switch.performClick()
        shows(wifi, "Le Wi-Fi n'a pas pu être activé.")
        await(seen = { texts(wifi) }) { switch.takeIf { it.checked && it.hasOnClickListeners() } }
        switch.performClick()
        await { backend.calls.count { it.method == "PUT" && it.path == "api/wii/v2/device/wifi" }.takeIf { it == 2 } }
    }

    /** A schedule toggle the box refuses puts the planning switch back, says so, and can be tried again. */
    @Test
    fun refusedScheduleToggleKeepsThePlanningAndCanBeRetried() {
        backend.on("PUT", "api/sce/v1/device/schedule") { Backend.Reply.error(500, 0, "box unreachable") }
        val wifi = wifiScreen()
        val planning = await(seen = { texts(wifi) }) { wifi.findViewById<Ob1SwitchList>(R.id.fragment_zenlania_nominal_wifi_osl_planning)?.takeIf { it.checked && it.hasOnClickListeners() } }
        planning.performClick()
        shows(wifi, "Le planning n'a pas pu être activé.")
        await(seen = { texts(wifi) }) { planning.takeIf { it.checked && it.hasOnClickListeners() } }
        planning.performClick()
        await { backend.calls.count { it.method == "PUT" && it.path == "api/sce/v1/device/schedule" }.takeIf { it == 2 } }
    }

    @Test
    fun unreadableScheduleShowsTheErrorPage() {
        backend.on("GET", "api/sce/v1/device/schedule") { Backend.Reply.error(500, 0, "box unreachable") }
        val wifi = wifiScreen()
        await(seen = { texts(wifi) }) { wifi.findViewById<View>(R.id.fragment_generic_error_fv_feeback) }
    }

    /** A Wi-Fi state the box can't read puts the switch back (usable, off) and shows the error page. */
    @Test
    fun unreadableWifiResetsTheSwitchAndShowsTheErrorPage() {
        backend.on("GET", "api/wii/v2/device/wifi") { Backend.Reply.error(500, 0, "box unreachable") }
        val wifi = wifiScreen() as androidx.fragment.app.FragmentActivity
        val screen = wifi.supportFragmentManager.fragments.filterIsInstance<WifiSettingsFragment>().single()
        await(seen = { texts(wifi) }) { wifi.findViewById<View>(R.id.fragment_generic_error_fv_feeback) }
        await { screen.wifiSwitch!!.takeIf { it.isEnabled && !it.checked && it.checkable?.visibility == View.VISIBLE } }
    }
}
