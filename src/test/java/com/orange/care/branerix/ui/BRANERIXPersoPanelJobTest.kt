package com.orange.care.branerix.ui

import android.content.Intent
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.shows
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The personalisation panel (opened by its class): its award message; "Ignorer" closes it. */
@RunWith(RobolectricTestRunner::class)
class BRANERIXPersoPanelJobTest {
    @After fun close() = HomeStart.close()

    @Test
    fun panelShowsItsMessageAndIgnoreClosesIt() {
        val panel = launch(BRANERIXPersoPanelActivity::class.java, Intent(app, BRANERIXPersoPanelActivity::class.java))
        shows(panel, "Ignorer", "En savoir plus")
        await { HomeStart.texts(panel).firstOrNull { it.startsWith("Nimbus est Élu Service Client") } }
        HomeStart.touch(panel, "Ignorer")
        await { panel.takeIf { it.isFinishing } }
    }
}
