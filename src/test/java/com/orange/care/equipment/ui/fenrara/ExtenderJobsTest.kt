package com.orange.care.equipment.ui.fenrara

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import java.net.Inet4Address
import java.net.NetworkInterface
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkInfo
import analytics4.AnalyticsTracker
import backend.Backend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.click
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import app.util5.getBoolean2
import fenrara.SetupStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The extender install from the app's link (Camille's box), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExtenderJobsTest {
    private lateinit var backend: Backend

    @Before fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }
    @After fun stop() { backend.stop(); AnalyticsTracker.enabled = false }

    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)
    private fun shows(a: Activity, vararg shown: String) = await(seen = { texts(a) }) { texts(a).takeIf { it.containsAll(shown.toList()) } }
    /** Waits for each screen's text (and the step before it to leave), then taps the label. */
    private fun steps(a: Activity, vararg pairs: Pair<String, String>) =
        pairs.forEach { (seen, label) -> shows(a, seen, label); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); click(a, label) }

    /** The install as the app's link opens it (home first: the account's contracts); its first step checks the box. */
    private fun checkBox(): WEInstallActivity {
        shows(launch(DashboardActivity::class.java, HomeStart.home()), "Box Fibre")
        val button = s(R.string.wifi_extender_install_home_button_text)
        return launch(WEInstallActivity::class.java, LinkCatalog.getInAppIntent(app, "/extender/c-box-1")!!).also { steps(it, button to button) }
    }

    /** On from the box check through the Ethernet steps to the pairing. */
    private fun pairOverEthernet() = checkBox().also { steps(it, s(R.string.wifi_extender_install_pack_content_top_text) to "Suivant", "Oui" to "Oui",
        s(R.string.wifi_extender_install_eth_positionning_text_1) to "Suivant", s(R.string.wifi_extender_install_wiring_place_top_text) to "Suivant",
        s(R.string.wifi_extender_install_common_switch_on_info_text) to "Suivant", s(R.string.wifi_extender_install_common_push_button_info_text1) to "Suivant") }

    @Test
    fun extenderIsPairedThenPlacedInTheRoomChosenAndTheSurveyFollows() {
        val a = pairOverEthernet()
        // the discovery is polled until the extender is synchronised, then the box's rooms are offered
        steps(a, s(R.string.wifi_extender_install_common_wifi_status_ok_text) to "Suivant", "Bureau" to "Bureau")
        click(a, "Suivant")
        shows(a, s(R.string.wifi_extender_install_common_confirmation_parameterized_top_text, "Bureau"))
        val placed = backend.calls.last { it.method == "POST" && it.path == "api/nco/v1/devices" }.json().asJsonObject
        assertEquals("A4:3E:51:20:7C:11 r-2", placed["macAddress"].asString + " " + placed["roomId"].asString)
        // closing: the survey is offered once (remote config), its answer opens the survey's page
        FirebaseRemoteConfig.getInstance().run { setFetchedValues(mapOf("survey_equipement_repeteur_wifi_enabled" to "true",
            "survey_equipement_repeteur_wifi_url" to "https://avis.example/repeteur")); fetchAndActivate() }
        click(a, s(R.string.wifi_extender_install_popin_close_text))
        val survey = launch(WESurveyActivity::class.java, shadowOf(a).nextStartedActivity.also { assertEquals(WESurveyActivity::class.java.name, it.component!!.className) })
        click(survey.also { shows(it, s(R.string.wifi_extender_install_survey_text)) }, s(R.string.wifi_extender_install_survey_answer_button))
        assertEquals("https://avis.example/repeteur", generateSequence { shadowOf(survey).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }.dataString)
        assertEquals(true, app.getBoolean2("wifi_extender_survey_already_loaded", false))
    }

    @Test
    fun noExtenderAnsweringEndsOnTheFirstConnectionFailure() {
        backend.delete("u1", "home/extender")
        val a = pairOverEthernet()
        // the pairing's poll gets 424: the first failed connection's popin
        await { a.viewModel.connectionStep.value.takeIf { it == SetupStep.FIRST_CONNECTION_FAILED && ShadowDialog.getLatestDialog()?.isShowing == true } }
    }

    @Test
    @Config(shadows = [PhoneWifiAddress::class, FirebaseEvents::class], instrumentedPackages = ["fenrara", "com.google.firebase.analytics"])
    fun extenderIsInstalledOverWifiAfterThePositionTest() {
        AnalyticsTracker.enabled = true // the user's consent
        // the phone on Wi-Fi (Robolectric's connectivity); frames come only as the test's clock moves, so the positioning
        // animation (looping until its screen is left) lets each step be seen, and "Suivant" leaves it as on a phone
        ShadowChoreographer.setPaused(true)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val a = checkBox()
        val (switchOn, choose) = s(R.string.wifi_extender_install_wifi_switch_on_button) to s(R.string.wifi_extender_install_wifi_test_result_choose_place_button)
        steps(a, s(R.string.wifi_extender_install_pack_content_top_text) to "Suivant", "Non" to "Non", // controls of the box seen from the phone
            s(R.string.wifi_extender_install_wifi_positionning_text_1) to "Suivant", switchOn to switchOn,
            s(R.string.wifi_extender_install_wifi_test_result_ok_title) to choose, // position test: OKIDEAL
            s(R.string.wifi_extender_install_wiring_place_top_text) to "Suivant", s(R.string.wifi_extender_install_common_switch_on_info_text) to "Suivant",
            s(R.string.wifi_extender_install_common_starting_info_text) to "Suivant", s(R.string.wifi_extender_install_common_push_button_info_text1) to "Suivant",
            s(R.string.wifi_extender_install_common_wifi_status_ok_text) to "Suivant", "Bureau" to "Bureau")
        click(a, "Suivant")
        shows(a, s(R.string.wifi_extender_install_common_confirmation_parameterized_top_text, "Bureau"))
        assertTrue(backend.calls.any { it.path.startsWith("api/ssg/pairing/v1/discover/wifi/") })
        // the start and the switched-on extender's "test this place" are tracked
        assertTrue(FirebaseEvents.logged.containsAll(listOf("instal_rep_demarrage continuer", "instal_rep_formulaire tester cet emplacement")))
    }

    @Test
    fun wifiPathWithoutThePhoneWifiAddressEndsOnTheErrorCard() {
        // "Non" (no Ethernet) takes the Wi-Fi path; the host has no wlan0, so the app's own fallback (default controls) closes on the error card
        val a = checkBox().also { steps(it, s(R.string.wifi_extender_install_pack_content_top_text) to "Suivant", "Non" to "Non") }
        shows(a, s(R.string.wifi_extender_install_prerequisite_ko_backend_title), s(R.string.wifi_extender_install_prerequisite_ko_backend_button))
    }

    @Test
    fun aBoxThatDoesNotGiveItsCapabilitiesEndsOnTheErrorCard() {
        backend.delete("u1", "api/cas/v1/capabilities")
        shows(checkBox(), s(R.string.wifi_extender_install_prerequisite_ko_backend_title), s(R.string.wifi_extender_install_prerequisite_ko_backend_desc))
    }
}

/** The phone's wlan0 address: the test JVM has only its own interfaces (loopback, where the backend stand-in listens). */
@Implements(className = "fenrara.ExtenderSetupViewModel\$Companion")
class PhoneWifiAddress {
    @Implementation
    fun getLocalWifiAddress(): String = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }.first { it is Inet4Address }.hostAddress!!
}

/** Firebase's event log (the tracker sends there once the user consents), kept as "chapter1 chapter2". */
@Implements(FirebaseAnalytics::class)
class FirebaseEvents {
    @Implementation
    fun logEvent(name: String, params: Bundle?) { logged += "${params?.getString("chapter1")} ${params?.getString("chapter2")}" }
    companion object { val logged = mutableListOf<String>() }
}
