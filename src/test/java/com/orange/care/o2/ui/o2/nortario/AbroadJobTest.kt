package com.orange.care.o2.ui.o2.nortario

import android.widget.FrameLayout
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.o2.ui.o2.home.LanmeZoHomeActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The prices abroad from the offer page, Camille signed in, destinations from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AbroadJobTest {
    private lateinit var backend: Backend
    @Before fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }
    @After fun stop() = backend.stop()

    @Test
    fun searchFindsTheDestinationTypedAndOpensThePricesOfTheLineThere() {
        val offer = launch(LanmeZoHomeActivity::class.java, LinkCatalog.getInAppIntent(HomeStart.app, "offre-options/c-mob-1")!!)
        await(seen = { texts(offer) }) { texts(offer).takeIf { "Vos prix à l'étranger" in it } }
        HomeStart.click(offer, "Vos prix à l'étranger")
        val search = launch(O2NortaRioSearchActivity::class.java, await { shadowOf(offer).nextStartedActivity })
        await(seen = { texts(search) }) { texts(search).takeIf { "Où êtes-vous ?" in it } }
        val fragment = search.supportFragmentManager.fragments.filterIsInstance<O2NortaRioSearchFragment>().single()
        fragment.autoCompleteInput!!.setText("esp")
        // the empty field proposed the top destinations (a list with a title row); then come those the server finds
        val found = await { (fragment.autoCompleteInput!!.adapter as? O2NortaRioSearchFragment.SynonymAdapter)?.takeIf { it.synonyms.all { s -> s.countryCode != null } } }
        assertEquals(listOf("Espagne"), found.synonyms.map { it.aliasDescription })
        assertEquals("esp", backend.calls.last { it.path.endsWith("synonyms") }.query["alias"])
        // chosen from abroad: the prices of the line used there, towards France
        found.getView(0, null, FrameLayout(search)).findViewById<android.view.View>(R.id.o2_nortario_dropdown_result_item_oli_item).performClick()
        val result = await { generateSequence { shadowOf(search).nextStartedActivity }.firstOrNull { it.component?.className == O2NortaRioResultActivity::class.java.name } }
        assertEquals(listOf("ESP", "FRA"), listOf(result.getStringExtra("from_dest"), result.getStringExtra("to_dest")))
        val page = launch(O2NortaRioResultActivity::class.java, result)
        await(seen = { texts(page) }) { texts(page).takeIf { "Inclus dans votre forfait" in it } }
    }
}
