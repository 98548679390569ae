package com.orange.care.search.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import app.util5.getStringOrNull
import app.util5.putString2
import backend.Backend
import com.google.gson.JsonParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.deeplink.compose.DeeplinkNotFoundActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import app.navigation.links.AppConfig
import session.holder.SharedInstanceHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Searching the app and the catalogue, from the search link (mysosh://recherche), Camille signed in, against the search stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SearchJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() {
        // the frame the app's Compose dispatcher waits for comes before the next test: it shares that dispatcher
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        backend.stop()
    }

    /** The search engine's flag as the config server's fetch brings it. */
    private fun searchEngine(enabled: Boolean) =
        FirebaseRemoteConfig.getInstance().run { setFetchedValues(mapOf("search_engine_enabled" to "$enabled")); fetchAndActivate() }


    @Test
    fun searchShowsTheHitsByTabAndKeepsTheSearch() {
        searchEngine(true)
        val search = launch(SearchActivity::class.java, LinkCatalog.getInAppIntent(app, "recherche")!!)
        search.searchBox!!.setText("facture")
        search.searchBox!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the tabs with hits (the shop has none) and the first tab's hits; another tab shows its own
        await(seen = { texts(search) }) { HomeStart.layOut(search); texts(search).takeIf { it.containsAll(listOf("Espace client (1)", "Assistance (1)", "Mes factures")) } }
        HomeStart.click(search, "Assistance (1)")
        await(seen = { texts(search) }) { HomeStart.layOut(search); texts(search).takeIf { "Comprendre sa facture" in it } }
        assertEquals("facture", app.getStringOrNull("recent_searches"))
    }

    @Test
    fun aHitRowOpensItsPageAndTheLastRowAsksTheNextPage() {
        searchEngine(true)
        // 21 assistance hits: a page of 20, the last row asks the 21st
        val assistance = backend.internal["search"]!!.asJsonObject.getAsJsonArray("assistance")
        for (n in 1..21) assistance.add(JsonParser.parseString("""{"objectID": "r$n", "title": "Roaming $n", "url": "https://assistance.example/r$n"}"""))
        val search = launch(SearchActivity::class.java, LinkCatalog.getInAppIntent(app, "recherche")!!)
        search.searchBox!!.setText("roaming")
        search.searchBox!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await(seen = { texts(search) }) { HomeStart.layOut(search); texts(search).takeIf { it.containsAll(listOf("Roaming 1", "Roaming 21")) } }
        // a row opens its page in the web view, tagged with its position
        HomeStart.click(search, "Roaming 21")
        assertEquals("https://assistance.example/r21?source=myh_assistance_resultat_de_recherche-pos21_titre_Roaming_21", shadowOf(search).nextStartedActivity.getStringExtra("bundle_url"))
    }

    /** The search box's drop-down rows and their texts, once [ready] holds for the texts. */
    private fun rows(search: SearchActivity, ready: (List<String>) -> Boolean): List<Pair<View, String>> = await(seen = { search.searchBox!!.adapter.count }) {
        val adapter = search.searchBox!!.adapter
        (0 until adapter.count).map { adapter.getView(it, null, search.searchBox!!.parent as ViewGroup) }
            .map { it to it.findViewById<TextView>(R.id.search_text).text.toString() }.takeIf { r -> ready(r.map { it.second }) }
    }

    @Test
    fun typedTextBringsSuggestionsAndTheChosenOneIsSearched() {
        searchEngine(true)
        val search = launch(SearchActivity::class.java, LinkCatalog.getInAppIntent(app, "recherche")!!)
        search.searchBox!!.setText("fac")
        // the suggestions index's rows once it answered; a tap on one searches it
        val rows = rows(search) { "facture" in it }
        assertEquals(listOf("Suggestions", "facture"), rows.map { it.second })
        rows[1].first.performClick()
        await(seen = { texts(search) }) { HomeStart.layOut(search); texts(search).takeIf { "Mes factures" in it } }
    }

    @Test
    fun recentSearchesKeepTheFiveLatestFirstAndCanBeRemoved() {
        searchEngine(true)
        // five earlier searches; a new one drops the oldest, one searched again comes first
        app.putString2("recent_searches", "smartphone|||forfait|||facture|||code|||puk")
        val search = launch(SearchActivity::class.java, LinkCatalog.getInAppIntent(app, "recherche")!!)
        // one search after the other has shown its hits: the hits of searches sent at once land in any order; the text is
        // set without suggestions, the search key asks for them (a second, later answer would cover the recent rows)
        for ((q, hits) in listOf("montre" to "Boutique (1)", "facture" to "Assistance (1)")) {
            search.searchBox!!.setText(q, false)
            search.searchBox!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            await(seen = { texts(search) }) { HomeStart.layOut(search); texts(search).takeIf { hits in it } }
        }
        // once the last search's suggestions came, a letter typed (too short for suggestions) offers the recent searches
        rows(search) { it == listOf("Suggestions", "facture") }
        search.searchBox!!.setText("f")
        val rows = rows(search) { it.firstOrNull() == "Récents" }
        assertEquals(listOf("Récents", "facture", "montre", "smartphone", "forfait", "code"), rows.map { it.second })
        rows[2].first.findViewById<View>(R.id.remove_icon).performClick()
        assertEquals(listOf("Récents", "facture", "smartphone", "forfait", "code"), rows(search) { true }.map { it.second })
        rows[0].first.findViewById<View>(R.id.histo_remove_all).performClick()
        assertEquals(0, search.searchBox!!.adapter.count)
    }

    /** Clicks the Compose node of [root] showing this text, once laid out; the sheet's animation never lets the looper idle. */
    private fun click(root: View, text: String) = HomeStart.layOut(root).also { HomeStart.click(root, text) }

    @Test
    fun shopHitsAreFilteredAndSortedFromTheFilterSheet() {
        searchEngine(true)
        val search = launch(SearchActivity::class.java, LinkCatalog.getInAppIntent(app, "recherche")!!)
        search.searchBox!!.setText("smartphone")
        search.searchBox!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await(seen = { texts(search) }) { HomeStart.layOut(search); texts(search).takeIf { "Boutique (3)" in it } }
        // the sheet's popup asks a frame after each frame: frames come only as the clock moves on
        ShadowChoreographer.setPaused(true)
        click(search.window.decorView, "Trier et filtrer")
        val sheet = await { ShadowDialog.getLatestDialog()?.window?.decorView }
        click(sheet, "5G (3)")
        click(sheet, "Prix décroissant")
        click(sheet, "Valider la sélection")
        // the shop's first page again, 5G phones only, dearest first
        val phones = listOf("Smartphone iPhone 15", "Smartphone reconditionné Pixel 7", "Smartphone Galaxy A15")
        await(seen = { texts(search) }) { HomeStart.layOut(search); texts(search).takeIf { t -> t.filter { it in phones } == phones } }
    }

    @Test
    fun searchServerErrorShowsTheErrorPageWhoseButtonClosesTheSearch() {
        searchEngine(true)
        val base = AppConfig.searchUrl
        try {
            // the engine (built once per run of the app) on a search address the server does not serve
            AppConfig.searchUrl = base!!.replace("/search/", "/no-search/")
            SharedInstanceHolder.cachedInstance = null
            val search = launch(SearchActivity::class.java, LinkCatalog.getInAppIntent(app, "recherche")!!)
            search.searchBox!!.setText("facture")
            search.searchBox!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            await(seen = { texts(search) }) { HomeStart.layOut(search); texts(search).takeIf { "On a rencontré un petit bug..." in it } }
            HomeStart.click(search, "Fermer")
            assertEquals(true, search.isFinishing)
        } finally { AppConfig.searchUrl = base; SharedInstanceHolder.cachedInstance = null }
    }

    @Test
    fun searchLinkOpensTheNotFoundPageWhileTheEngineIsOff() {
        searchEngine(false)
        assertEquals(DeeplinkNotFoundActivity::class.java.name, LinkCatalog.getInAppIntent(app, "recherche")!!.component!!.className)
    }
}
