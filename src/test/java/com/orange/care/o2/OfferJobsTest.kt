package com.orange.care.o2

import android.app.Activity
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.click
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.o2.ui.o2.detail.LanmeZoDetailActivity
import com.orange.care.o2.ui.o2.home.LanmeZoHomeActivity
import com.orange.care.o2.ui.o2.option.O2CyberPackOptionActivity
import com.orange.care.o2.ui.o2.option.O2OptionActivity
import com.orange.care.o2.ui.o2.service.O2ServiceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The offer and its options from the home and the offer links, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OfferJobsTest {
    private lateinit var backend: Backend
    @Before fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }
    @After fun stop() = backend.stop()

    private fun <A : Activity> shows(a: A, vararg shown: String): A = await(seen = { texts(a) }) { a.takeIf { texts(it).containsAll(shown.toList()) } }
    private fun next(from: Activity, cls: Class<*>) = await(seen = { backend.calls.map { it.path } }) {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } }
    private fun page(from: Activity) = next(from, WebViewTunnelActivity::class.java).getStringExtra("bundle_url")!!.substringBefore("?")
    private fun <A : Activity> open(cls: Class<A>, path: String) = launch(cls, LinkCatalog.getInAppIntent(HomeStart.app, path)!!)

    @Test
    fun homeOptionCardOpensTheOfferWithItsOptionsAndAnOptionsPage() {
        val home = shows(launch(DashboardActivity::class.java, HomeStart.home()), "Option Europe").also { click(it, "Option Europe") }
        val offer = shows(launch(LanmeZoHomeActivity::class.java, next(home, LanmeZoHomeActivity::class.java)),
            "Forfait 100 Go", "15,99", "Sans engagement", "Vos options", "Option Europe Plus", "3,00 €/mois", "Pack Cyber-sécurité", "Option Voyage Monde")
        click(offer, "Option Europe Plus")
        shows(launch(O2OptionActivity::class.java, next(offer, O2OptionActivity::class.java)), "Option Europe Plus", "3\u00A0€", "/mois", "Résilier l'option")
    }

    @Test
    fun includedServiceOpensItsPage() {
        val offer = shows(open(LanmeZoHomeActivity::class.java, "offre-options/c-mob-1"), "Messagerie vocale visuelle").also { click(it, "Messagerie vocale visuelle") }
        shows(launch(O2ServiceActivity::class.java, next(offer, O2ServiceActivity::class.java)), "Vos messages vocaux listés dans l'application Téléphone")
    }

    @Test
    fun boxOfferDetailShowsItsEquipmentAndIncludedServices() {
        shows(open(LanmeZoDetailActivity::class.java, "internet/c-box-1"), "Inclus dans votre offre", "En téléchargement partagé", "Louée avec votre offre")
    }

    @Test
    fun addingDiscoveringAnOptionAndTheCyberPackOpenTheirPages() {
        val offer = shows(open(LanmeZoHomeActivity::class.java, "offre-options/c-mob-1"), "Ajouter une option", "Option Voyage Monde")
        click(offer, "Ajouter une option")
        assertEquals("https://webview.myaccount.example/offre-options/c-mob-1/ajout-option", page(offer))
        click(offer, "Option Voyage Monde")
        assertEquals("https://webview.myaccount.example/offre-options/c-mob-1/option-voyage", page(offer))
        // the cyber-security pack's page is the installed pack's own link; a contract without the pack stays on the error
        assertEquals("https://webview.myaccount.example/pack-cyber/c-mob-1", page(open(O2CyberPackOptionActivity::class.java, "offre-options-fiche-pack-cyber/c-mob-1")))
        val none = open(O2CyberPackOptionActivity::class.java, "offre-options-fiche-pack-cyber/c-box-1")
        await { backend.calls.firstOrNull { it.path.endsWith("c-box-1/installedOptions") } }
        assertFalse(none.isFinishing)
    }
}
