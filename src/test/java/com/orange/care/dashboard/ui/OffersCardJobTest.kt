package com.orange.care.dashboard.ui

import backend.Backend
import com.google.gson.JsonParser
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home dashboard from the home screen, Camille signed in: the offers card (the carousel's subscribe card) lists the offers. */
@RunWith(RobolectricTestRunner::class)
class OffersCardJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun offersCardListsTheOffersAndOpensTheOnePicked() {
        // the server's carousel ends with the subscribe card
        val portfolio = backend.read("u1", "api/portfoliomanager/portfolio").asJsonObject
        portfolio.getAsJsonArray("carrousel").add(JsonParser.parseString("""{"type": "subscribe", "title": "Souscrire"}"""))
        backend.write("u1", "api/portfoliomanager/portfolio", portfolio)
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        val home = HomeStart.launch(DashboardActivity::class.java, HomeStart.home())
        await(seen = { texts(home) }) { texts(home).takeIf { "Souscrire" in it } }
        HomeStart.tap(home, "Souscrire")
        await(seen = { texts(home) }) { texts(home).takeIf { it.containsAll(listOf("Mes abonnements", "Bouquet TV", "Cloud")) } }
        // an offer tapped opens its link
        HomeStart.click(home, "Bouquet TV")
        assertEquals("https://shop.example/bouquet-tv", shadowOf(home).nextStartedActivity.dataString)
    }
}
