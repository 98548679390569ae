package com.orange.care.consumptionreport.ui

import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The consumption report (the "bilan de consommation" of the bills), Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConsumptionReportJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun reportLinkShowsTheLinesUsagesOverTheLastBills() {
        val report = launch(BillBDCHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/facture/c-mob-1/bdc")!!)
        val shown = listOf("Mobile 06 12 34 56 78", "Depuis la France", "Internet mobile", "12,4 Go par mois en moyenne")
        await(seen = { texts(report) }) { texts(report).takeIf { it.containsAll(shown) } }
        // the page's title pair becomes the screen's title and subtitle
        assertEquals("Bilan de consommation", report.title)
    }
}
