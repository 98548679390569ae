package com.orange.care.dashboard.ui

import android.content.Intent
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home dashboard, the technician's tracking and the forced update, from the home screen as the app opens it, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
    }

    private fun camille() = HomeStart.signIn("camille.martin@example.org", "Soleil-2024")

    @After
    fun stop() {
        backend.stop()
        HomeStart.remoteStatus(null)
    }

    @Test
    fun homeShowsTheContractCardsAndTheSelectedContractsDashboard() {
        camille()
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        // the contract cards of the portfolio, then the selected contract's dashboard: alert, push, consumption summary, option
        val shown = listOf("Forfait 100 Go", "Box Fibre", "Vous avez utilisé 80 % de votre forfait", "Votre facture de mai est disponible",
            "Ma conso mobile", "12,4 Go utilisés sur 100 Go\nAppels et SMS illimités", "Option Europe")
        await(seen = { texts(home) }) { texts(home).takeIf { it.containsAll(shown) } }
        // below the cards, the page has the screen's height
        assertTrue(home.findViewById<android.view.View>(com.orange.mysosh.R.id.dashboard_vp).height > 0)
        // another card tapped: its page comes up and loads that contract's dashboard (its box)
        HomeStart.tap(home, "Box Fibre")
        await(seen = { texts(home) }) { texts(home).takeIf { "Ma Livebox" in it } }
    }

    @Test
    fun homeOpenedWithoutAnActionShowsTheDashboard() {
        camille()
        val home = launch(DashboardActivity::class.java, Intent(app, DashboardActivity::class.java))
        await(seen = { texts(home) }) { texts(home).takeIf { "Forfait 100 Go" in it } }
    }

    @Test
    fun technicianLinkOpensTheHomeWithTheTechnicianOnTheWay() {
        camille()
        val home = launch(DashboardActivity::class.java, LinkCatalog.getInAppIntent(app, "/accueil/intervention/wo-1")!!)
        await(seen = { texts(home) }) { texts(home).takeIf { "Julien est en route pour votre intervention Fibre" in it } }
    }

    @Test
    fun finishedInterventionAsksForFeedback() {
        camille()
        val home = launch(DashboardActivity::class.java, LinkCatalog.getInAppIntent(app, "/accueil/intervention/wo-9")!!)
        val next = await { shadowOf(home).nextStartedActivity }
        // the work order is over (404): the feedback screen says so, and closes
        val feedback = launch(DashboardGeoLocFeedbackActivity::class.java, next)
        assertTrue(texts(feedback).containsAll(listOf("La géolocalisation est terminée", "Fermer")))
        HomeStart.click(feedback, "Fermer")
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun forbiddenStatusLeadsToTheMandatoryUpdate() {
        camille()
        HomeStart.remoteStatus("""{"status":"FORBIDDEN","title":"Mettez à jour l'application","details":"Version retirée.",
            "button":{"text":"Mettre à jour","link":{"browser":{"url":"https://store.example/sosh"}}}}""")
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        val next = shadowOf(home).nextStartedActivity
        assertEquals(UpdateApplicationActivity::class.java.name, next.component!!.className)
        val update = launch(UpdateApplicationActivity::class.java, next)
        assertEquals(listOf("Mettez à jour l'application", "Version retirée.", "Mettre à jour"), texts(update))
        // no "later" for a mandatory update; the button opens the store page
        update.binding.btnUpdate.performClick()
        assertEquals("https://store.example/sosh", shadowOf(update).nextStartedActivity.dataString)
    }
}
