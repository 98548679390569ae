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

    @Test
    fun boxThatDoesNotAnswerSendsToTheNetworkHome() {
        val intent = (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).speedTestRouter(app, "c-box-1")
        val router = launch(SpeedTestRouterActivity::class.java, intent)
        // the box's own web service (DeviceInfo) cannot be reached: the router speed test screen is the network home
        val next = await(40, seen = { texts(router) }) { shadowOf(router).nextStartedActivity }
        assertEquals(MobileNetworkHomeActivity::class.java.name, next.component!!.className)
        assertEquals("c-box-1", ContractIds.getContractIdFromIntent(next))
        assertTrue(router.isFinishing)
    }
}
