package com.orange.care.dashboard.ui

import backend.Backend
import com.google.gson.JsonParser
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2 from the home screen, Camille signed in: the box's services status and the offers card. */
@RunWith(RobolectricTestRunner::class)
class HomeCardsJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
    }

    @After
    fun stop() = backend.stop()

    private fun home(): DashboardActivity {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        await(seen = { texts(home) }) { texts(home).takeIf { "Box Fibre" in it } }
        return home
    }

    @Test
    fun boxPageShowsTheServicesStatusOfItsBoxAndTv() {
        val home = home()
        HomeStart.tap(home, "Box Fibre")
        // the box's page asks the status of its services (its mlb id) and shows it on the box and TV cards
        await(seen = { texts(home) }) { texts(home).takeIf { it.containsAll(listOf("Ma Livebox", "Internet activé", "Ma TV", "TV indisponible")) } }
        val call = backend.calls.first { it.path == "api/ses/v4/servicesStatus" }
        assertEquals("cfs-box-1" to "internet,wifi,tv,voip", call.header("cfsid") to call.query["services"])
    }

    @Test
    fun offersCardListsTheOffersAndOpensTheOnePicked() {
        // the server's carousel ends with the subscribe card
        val portfolio = backend.read("u1", "api/portfoliomanager/portfolio").asJsonObject
        portfolio.getAsJsonArray("carrousel").add(JsonParser.parseString("""{"type": "subscribe", "title": "Souscrire"}"""))
        backend.write("u1", "api/portfoliomanager/portfolio", portfolio)
        val home = home()
        HomeStart.tap(home, "Souscrire")
        await(seen = { texts(home) }) { texts(home).takeIf { it.containsAll(listOf("Mes abonnements", "Bouquet TV", "Cloud")) } }
        HomeStart.click(home, "Bouquet TV")
        assertEquals("https://shop.example/bouquet-tv", shadowOf(home).nextStartedActivity.dataString)
    }
}
