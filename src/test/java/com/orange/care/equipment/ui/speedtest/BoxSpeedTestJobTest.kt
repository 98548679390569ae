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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 22 (F17): the box speed test, opened as the app's intent builder makes it (speedTestRouter), Camille signed in. */
@RunWith(RobolectricTestRunner::class)
class BoxSpeedTestJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun router() = launch(SpeedTestRouterActivity::class.java, (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).speedTestRouter(app, "c-box-1"))

    @Test
    fun boxOfAModelWithoutItsOwnSpeedTestOffersTheNperfTest() {
        val router = router()
        // the box's web service (DeviceInfo.get, on gateway_base_url) names its model, not in lb_model_native_speedtest
        HomeStart.layOut(router)
        await(seen = { texts(router) }) { texts(router).takeIf { router.getString(R.string.mobile_network_nperf_main_text) in it } }
        assertEquals("DeviceInfo", backend.calls.last { it.path == "gateway/ws" }.json().asJsonObject["service"].asString)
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
