package com.orange.care.o2.ui.o2.cancellationoption

import android.app.Activity
import backend.Backend
import com.orange.care.core.ui.MessageActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.click
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.o2.ui.o2.home.LanmeZoHomeActivity
import com.orange.care.o2.ui.o2.option.O2OptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cancelling an option from its page, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OptionCancellationJobTest {
    private lateinit var backend: Backend
    @Before fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }
    @After fun stop() = backend.stop()

    private fun <A : Activity> shows(a: A, vararg shown: String): A = await(seen = { texts(a) }) { a.takeIf { texts(it).containsAll(shown.toList()) } }
    private fun next(from: Activity, cls: Class<*>) = await(seen = { backend.calls.map { it.path } }) {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } }
    private fun <A : Activity> open(cls: Class<A>, path: String) = launch(cls, LinkCatalog.getInAppIntent(HomeStart.app, path)!!)

    @Test
    fun optionCancelledFromItsPageLeavesTheOffer() {
        val option = shows(open(O2OptionActivity::class.java, "offre-options/c-mob-1/option/OPT-EU"), "Résilier l'option").also { click(it, "Résilier l'option") }
        val cancel = shows(launch(O2CancellationOptionActivity::class.java, next(option, O2CancellationOptionActivity::class.java)),
            "Votre option sera résiliée le 31/12/2026.", "Une confirmation vous sera envoyée à camille.martin@example.org.")
        HomeStart.tap(cancel, "Confirmer la résiliation")
        assertEquals("Résiliation enregistrée", next(cancel, MessageActivity::class.java).getStringExtra("extra_title"))
        // the offer read again (the cancellation asks for it) has one option left
        assertFalse("Option Europe Plus" in texts(shows(open(LanmeZoHomeActivity::class.java, "offre-options/c-mob-1"), "Pack Cyber-sécurité")))
    }

    @Test
    fun optionTheClientMayNotCancelShowsTheReasonAndNoConfirmation() {
        val cancel = shows(open(O2CancellationOptionActivity::class.java, "offre-options/c-mob-1/option/OPT-MULTI/resiliation"),
            "Résiliation impossible en ligne", "Cette option est liée à votre montre connectée : contactez-nous pour la résilier.")
        assertFalse("Confirmer la résiliation" in texts(cancel))
    }
}
