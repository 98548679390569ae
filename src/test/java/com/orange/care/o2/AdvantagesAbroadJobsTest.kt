package com.orange.care.o2

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import app.advantage.CinedayAdvantageScreen
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.o2.ui.o2.calmelin.O2AdvantagesActivity
import com.orange.care.o2.ui.o2.discountrights.O2DiscountRightsActivity
import com.orange.care.o2.ui.o2.home.LanmeZoHomeActivity
import com.orange.care.o2.ui.o2.nortario.O2NortaRioResultActivity
import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchActivity
import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment
import com.orange.care.pcm.ui.PcmActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 15 (advantages, discount rights, phone renewal) and 16 (prices abroad) from their links, Camille signed in. */
@RunWith(RobolectricTestRunner::class)
class AdvantagesAbroadJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun <A : Activity> shows(activity: A, vararg shown: String): A = await(seen = { texts(activity) }) { activity.takeIf { texts(it).containsAll(shown.toList()) } }

    private fun next(from: Activity, cls: Class<*>): Intent = await(seen = { backend.calls.map { it.path } }) {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } }

    private fun link(path: String) = LinkCatalog.getInAppIntent(app, path)!!

    @Test
    fun advantagesListTheDiscountsAndPartnersAndTheDiscountRightsTheirLines() {
        val advantages = shows(launch(O2AdvantagesActivity::class.java, link("offre-options/c-mob-1/avantages")), "Vos avantages", "Remise multi-lignes", "Cineday")
        HomeStart.tap(advantages, "Cineday")
        next(advantages, CinedayAdvantageScreen::class.java)
        HomeStart.tap(advantages, "Remise multi-lignes")
        shows(launch(O2DiscountRightsActivity::class.java, next(advantages, O2DiscountRightsActivity::class.java)),
            "Vos droits à remise", "1 remise utilisée", "01 44 55 66 77", "Box Fibre", "-5 €/mois")
    }

    @Test
    fun phoneRenewalShowsTheProgrammeAndOpensTheCatalogue() {
        val pcm = shows(launch(PcmActivity::class.java, link("pcm/c-mob-1")), "Votre mobile actuel : Galaxy A35", "Dans 6 mois, changez de mobile en rendant l'actuel.")
        HomeStart.tap(pcm, "Voir les mobiles")
        assertTrue(next(pcm, WebViewTunnelActivity::class.java).getStringExtra("bundle_url")!!.startsWith("https://webview.myaccount.example/changer-de-mobile/c-mob-1"))
    }

    @Test
    fun pricesAbroadSearchFindsTheDestinationAndOpensItsPrices() {
        val offer = shows(launch(LanmeZoHomeActivity::class.java, link("offre-options/c-mob-1")), "Vos prix à l'étranger")
        HomeStart.click(offer, "Vos prix à l'étranger")
        val search = shows(launch(O2NortaRioSearchActivity::class.java, next(offer, O2NortaRioSearchActivity::class.java)), "Où êtes-vous ?")
        val fragment = search.supportFragmentManager.fragments.filterIsInstance<O2NortaRioSearchFragment>().single()
        fragment.autoCompleteInput!!.setText("esp")
        // the empty field proposed the top destinations (a titled list); then come those the server finds for the
        // word typed, and choosing one opens the prices of the line there
        val adapter = await { (fragment.autoCompleteInput!!.adapter as? O2NortaRioSearchFragment.SynonymAdapter)?.takeIf { it.synonyms.all { s -> s.countryCode != null } } }
        assertEquals(listOf("Espagne"), adapter.synonyms.map { it.aliasDescription })
        adapter.getView(0, null, FrameLayout(search)).findViewById<android.view.View>(com.orange.mysosh.R.id.o2_nortario_dropdown_result_item_oli_item).performClick()
        val result = next(search, O2NortaRioResultActivity::class.java)
        assertEquals(listOf("ESP", "FRA"), listOf(result.getStringExtra("from_dest"), result.getStringExtra("to_dest")))
    }
}
