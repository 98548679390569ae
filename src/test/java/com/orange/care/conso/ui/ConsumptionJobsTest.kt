package com.orange.care.conso.ui

import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12 (consumption, usage history) from the start, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConsumptionJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun consumptionLinkShowsTheContractsConsumptionDetail() {
        val conso = launch(ConsumptionActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-mob-1/synthese")!!)
        val shown = listOf("87,6 Go restants jusqu'au 01/07", "En France", "Internet", "11,9 Go", "Partage de connexion", "0,5 Go")
        await(seen = { texts(conso) }) { texts(conso).takeIf { it.containsAll(shown) } }
    }

    @Test
    fun contractWithoutConsumptionShowsTheErrorPage() {
        val conso = launch(ConsumptionActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-box-1/details")!!)
        await(seen = { texts(conso) }) { texts(conso).takeIf { "Not Found" in it } }
    }

    @Test
    fun consumptionCardOpensTheUsageHistory() {
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        await(seen = { texts(home) }) { texts(home).takeIf { "Ma conso mobile" in it } }
        HomeStart.click(home, "Ma conso mobile")
        val history = launch(ConsumptionUserActivityActivity::class.java, await { shadowOf(home).nextStartedActivity })
        // the consumption first, then the first page of the history: its count and rows
        await(seen = { texts(history) }) {
            texts(history).takeIf { it.containsAll(listOf("3 communications", "06 98 76 54 32", "Connexion internet")) }
        }
    }
}
