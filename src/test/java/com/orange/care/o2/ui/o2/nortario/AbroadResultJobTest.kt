package com.orange.care.o2.ui.o2.nortario

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.nortario.handlers.ChangeCountriesFragment
import app.util5.ContractIds
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.o2.model.o2.nortario.O2Country
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The prices of Camille's line abroad (the result link), its FAQ and a change of country. */
@RunWith(RobolectricTestRunner::class)
class AbroadResultJobTest {
    private lateinit var backend: Backend
    @Before fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }
    @After fun stop() = backend.stop()

    private fun started(from: Activity, cls: Class<*>): Intent =
        await { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } }

    @Test
    fun resultShowsThePricesFromSpainThenOpensTheFaqAndSearchesAnotherCountry() {
        val result = launch(O2NortaRioResultActivity::class.java, LinkCatalog.getInAppIntent(HomeStart.app, "offre-options/etranger/c-mob-1/ESP/FRA")!!)
        val shown = await(seen = { texts(result) }) { texts(result).takeIf { "Inclus dans votre forfait" in it } }
        assertTrue(shown.toString(), shown.containsAll(listOf("Espagne", "France", "Vers la France")))
        assertEquals(mapOf("destCodeFrom" to "ESP", "destCodeTo" to "FRA"), backend.calls.last { it.path.endsWith("destinationInfos") }.query.filterKeys { it.startsWith("destCode") })
        // the roaming FAQ block: its first question opens FAQ page 1
        result.findViewById<View>(R.id.o2_faq1_tv).performClick()
        assertEquals(1, started(result, O2NortaRioFaqActivity::class.java).getIntExtra("faqNumber", 0))
        // the destination row opens the change of country; Italy chosen there reloads the prices for it
        result.findViewById<View>(R.id.o2_nortario_search_fragment_oli_toCountry).performClick()
        val request = started(result, O2NortaRioChangeCountriesActivity::class.java)
        val change = launch(O2NortaRioChangeCountriesActivity::class.java, request)
        val fragment = change.supportFragmentManager.fragments.filterIsInstance<ChangeCountriesFragment>().single()
        fragment.toInput!!.setText("ita")
        val found = await { (fragment.toInput!!.adapter as? ChangeCountriesFragment.SynonymAdapter)?.takeIf { it.synonyms.any { s -> s.aliasDescription == "Italie" } } }
        found.getView(found.synonyms.indexOfFirst { it.aliasDescription == "Italie" }, null, FrameLayout(change))
            .findViewById<View>(R.id.o2_nortario_dropdown_result_item_oli_item).performClick()
        change.findViewById<View>(R.id.o2_nortario_change_countries_fragment_bt_search).performClick()
        val answer = shadowOf(change).resultIntent
        assertEquals(1000, shadowOf(change).resultCode)
        shadowOf(result).receiveResult(request, 1000, answer)
        await { backend.calls.lastOrNull { it.path.endsWith("destinationInfos") }?.takeIf { it.query["destCodeTo"] == "ITA" } }
    }

    @Test
    fun changeOfCountriesWithOnlyTheOriginShowsItAndLeavesTheDestinationEmpty() {
        // as the result rows open it, with Spain as origin and no destination
        val intent = Intent(HomeStart.app, O2NortaRioChangeCountriesActivity::class.java).putExtra("from_dest", O2Country("ESP", "Espagne"))
        ContractIds.putContractIdInIntent("c-mob-1", intent)
        val change = launch(O2NortaRioChangeCountriesActivity::class.java, intent)
        val fragment = change.supportFragmentManager.fragments.filterIsInstance<ChangeCountriesFragment>().single()
        assertEquals(listOf("Espagne", ""), listOf(fragment.fromInput!!.text.toString(), fragment.toInput!!.text.toString()))
    }
}
