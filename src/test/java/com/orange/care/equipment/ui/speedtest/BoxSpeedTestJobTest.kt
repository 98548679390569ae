package com.orange.care.equipment.ui.speedtest

import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.util5.ContractIds
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkHomeActivity
import com.orange.mysosh.R
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The box speed test (speedTestRouter), from the box page's 'Tester et dépanner' sheet, Camille signed in. */
@RunWith(RobolectricTestRunner::class)
class BoxSpeedTestJobTest {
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

    private fun router() = launch(SpeedTestRouterActivity::class.java, (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).speedTestRouter(app, "c-box-1"))

    @Test
    fun boxPageOnWifiOffersTheNperfTestOfAModelWithoutItsOwn() {
        // on Wi-Fi, the nPerf test on (remote configuration)
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        FirebaseRemoteConfig.getInstance().run { setFetchedValues(mapOf("toggle_speedtest_nperf_enabled" to "true", "nperf_url" to "http://localhost/nperf")); fetchAndActivate() }
        val page = HomeStart.boxPage()
        HomeStart.shows(page, "Tester et dépanner")
        HomeStart.click(page, "Tester et dépanner")
        val sheet = await(seen = { texts(page) }) { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { "Tester votre débit" in texts(it) } }
        HomeStart.click(sheet, "Tester votre débit")
        // on Wi-Fi the test measures the box's line: asked first
        val ask = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val router = HomeStart.start(await { generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component?.className == SpeedTestRouterActivity::class.java.name } })
        assertEquals("c-box-1", ContractIds.getContractIdFromIntent(router.intent))
        // the box's web service (DeviceInfo.get, on gateway_base_url) names its model, not in lb_model_native_speedtest
        HomeStart.layOut(router)
        await(seen = { texts(router) }) { texts(router).takeIf { router.getString(R.string.mobile_network_nperf_main_text) in it } }
        assertEquals("DeviceInfo", backend.calls.last { it.path == "gateway/ws" }.json().asJsonObject["service"].asString)
        HomeStart.touch(router, router.getString(R.string.mobile_network_nperf_button_content_desc))
        assertEquals("http://localhost/nperf", await { shadowOf(router).nextStartedActivity }.dataString)
    }

    @Test
    fun boxThatDoesNotAnswerSendsToTheNetworkHome() {
        backend.delete("u1", "gateway/ws/DeviceInfo.get")
        val router = router()
        // the box's own web service (DeviceInfo) gives no answer: the router speed test screen is the network home
        val next = await(40, seen = { texts(router) }) { shadowOf(router).nextStartedActivity }
        assertEquals(MobileNetworkHomeActivity::class.java.name, next.component!!.className)
        assertEquals("c-box-1", ContractIds.getContractIdFromIntent(next))
        assertTrue(router.isFinishing)
    }
}
