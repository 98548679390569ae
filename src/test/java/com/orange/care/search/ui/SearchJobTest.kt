package com.orange.care.search.ui

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.node.RootForTest
import app.util5.getStringOrNull
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.deeplink.compose.DeeplinkNotFoundActivity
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
import org.robolectric.annotation.Config

/** Job 29 from the search link (mysosh://recherche), Camille signed in, against the search stand-in. */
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
    fun stop() = backend.stop()

    /** The search engine's flag as the config server's fetch brings it. */
    private fun searchEngine(enabled: Boolean) =
        FirebaseRemoteConfig.getInstance().run { setFetchedValues(mapOf("search_engine_enabled" to "$enabled")); fetchAndActivate() }

    private fun layout(v: View) { if (v is RootForTest) v.measureAndLayoutForTest(); if (v is ViewGroup) for (i in 0 until v.childCount) layout(v.getChildAt(i)) }

    @Test
    fun searchShowsTheHitsByTabAndKeepsTheSearch() {
        searchEngine(true)
        val search = launch(SearchActivity::class.java, LinkCatalog.getInAppIntent(app, "recherche")!!)
        search.searchBox!!.setText("facture")
        search.searchBox!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the tabs with hits (the shop has none) and the first tab's hits; another tab shows its own
        await(seen = { texts(search) }) { layout(search.window.decorView); texts(search).takeIf { it.containsAll(listOf("Espace client (1)", "Assistance (1)", "Mes factures")) } }
        HomeStart.click(search, "Assistance (1)")
        await(seen = { texts(search) }) { layout(search.window.decorView); texts(search).takeIf { "Comprendre sa facture" in it } }
        assertEquals("facture", app.getStringOrNull("recent_searches"))
    }

    @Test
    fun searchLinkOpensTheNotFoundPageWhileTheEngineIsOff() {
        searchEngine(false)
        assertEquals(DeeplinkNotFoundActivity::class.java.name, LinkCatalog.getInAppIntent(app, "recherche")!!.component!!.className)
    }
}
