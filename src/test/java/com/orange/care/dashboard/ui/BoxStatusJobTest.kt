package com.orange.care.dashboard.ui

import backend.Backend
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home dashboard from the home screen, Camille signed in: the box's page shows the status of the box's services. */
@RunWith(RobolectricTestRunner::class)
class BoxStatusJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun boxPageShowsTheServicesStatusOfItsBoxAndTv() {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        val home = HomeStart.launch(DashboardActivity::class.java, HomeStart.home())
        await(seen = { texts(home) }) { texts(home).takeIf { "Box Fibre" in it } }
        HomeStart.tap(home, "Box Fibre")
        // the box's page asks the status of its services (its mlb id) and shows it on the box and TV cards
        await(seen = { texts(home) }) { texts(home).takeIf { it.containsAll(listOf("Ma Livebox", "Internet activé", "Ma TV", "TV indisponible")) } }
        val call = backend.calls.first { it.path == "api/ses/v4/servicesStatus" }
        assertEquals("cfs-box-1" to "internet,wifi,tv,voip", call.header("cfsid") to call.query["services"])
    }
}
