package com.orange.care.o2

import android.app.Activity
import android.os.Looper
import app.advantage.CinedayAdvantageScreen
import backend.Backend
import com.google.gson.JsonArray
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.o2.ui.o2.calmelin.O2AdvantagesActivity
import com.orange.care.o2.ui.o2.discountremove.O2DiscountRemoveActivity
import com.orange.care.o2.ui.o2.discountrights.O2DiscountRightsActivity
import com.orange.care.pcm.ui.PcmActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Advantages, partner offers, discount rights and the phone renewal programme from their links, Camille signed in. */
@RunWith(RobolectricTestRunner::class)
class AdvantageJobsTest {
    private lateinit var backend: Backend
    @Before fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }
    @After fun stop() = backend.stop()

    private fun <A : Activity> shows(a: A, vararg shown: String): A = await(seen = { texts(a) }) { a.takeIf { texts(it).containsAll(shown.toList()) } }
    private fun next(from: Activity, cls: Class<*>) = await(seen = { backend.calls.map { it.path } }) {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } }
    private fun <A : Activity> open(cls: Class<A>, path: String) = launch(cls, LinkCatalog.getInAppIntent(HomeStart.app, path)!!)

    @Test
    fun advantagesOpenThePartnerOfferAndTheDiscountRightsOfTheLines() {
        val advantages = shows(open(O2AdvantagesActivity::class.java, "offre-options/c-mob-1/avantages"), "Vos avantages", "Remise multi-lignes", "Cineday")
        tap(advantages, "Cineday")
        next(advantages, CinedayAdvantageScreen::class.java)
        tap(advantages, "Remise multi-lignes")
        shows(launch(O2DiscountRightsActivity::class.java, next(advantages, O2DiscountRightsActivity::class.java)),
            "Vos droits à remise", "1 remise utilisée", "01 44 55 66 77", "Box Fibre", "-5 €/mois")
    }

    @Test
    fun discountOfABeneficiaryLineIsRemoved() {
        val rights = shows(open(O2DiscountRightsActivity::class.java, "offre-options/c-mob-1/droits-remise"), "Retirer la remise").also { tap(it, "Retirer la remise") }
        val remove = shows(launch(O2DiscountRemoveActivity::class.java, next(rights, O2DiscountRemoveActivity::class.java)),
            "La ligne 01 44 55 66 77 ne bénéficiera plus de la remise.", "Le retrait prend effet sur la prochaine facture.")
        tap(remove, "Valider")
        shows(remove, "Remise retirée", "Retour à mes remises")
        // the removal asked for names the contract and the beneficiary's line
        val sent = backend.calls.single { it.path == "api/discountRights/discount" }
        assertEquals(listOf("c-mob-1", "delete", """[{"discountRightCode":"MO_IM_METRO","cid":"c-box-1"}]"""), listOf(sent.query["cid"], sent.query["action"], sent.body))
    }

    @Test
    fun aRemovalTheServerRefusesIsNotShownAsDone() {
        val rights = shows(open(O2DiscountRightsActivity::class.java, "offre-options/c-mob-1/droits-remise"), "Retirer la remise").also { tap(it, "Retirer la remise") }
        val remove = shows(launch(O2DiscountRemoveActivity::class.java, next(rights, O2DiscountRemoveActivity::class.java)), "Valider")
        // removed meanwhile elsewhere: the server answers 404
        val path = "api/offreoptions/offer/contracts/c-mob-1/advantages/discountRights"
        backend.write("u1", path, backend.read("u1", path).asJsonObject.apply { add("beneficiaries", JsonArray()) })
        tap(remove, "Valider")
        await { backend.calls.firstOrNull { it.path == "api/discountRights/discount" } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(texts(remove).contains("Remise retirée"))
    }

    @Test
    fun phoneRenewalShowsTheProgrammeAndOpensTheCatalogue() {
        val pcm = shows(open(PcmActivity::class.java, "pcm/c-mob-1"), "Votre mobile actuel : Galaxy A35", "Dans 6 mois, changez de mobile en rendant l'actuel.")
        tap(pcm, "Voir les mobiles")
        val webView = next(pcm, WebViewTunnelActivity::class.java)
        assertEquals("https://webview.myaccount.example/changer-de-mobile/c-mob-1", webView.getStringExtra("bundle_url")!!.substringBefore("?"))
        // the link names no title: the programme's default one
        assertEquals(pcm.getString(R.string.advantages_programme_webview_default_title), webView.getStringExtra("bundle_title"))
    }
}
