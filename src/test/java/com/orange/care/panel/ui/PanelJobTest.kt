package com.orange.care.panel.ui

import android.content.Intent
import app.config4.RemoteConfig
import app.util5.getInt2
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.shows
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The story panel (opened by its class): the panel its REMOTE_CONFIG_KEY extra names, as the app's remote-config fetch brings it. */
@RunWith(RobolectricTestRunner::class)
class PanelJobTest {
    @After fun close() = HomeStart.close()

    /** The remote configuration's next fetch brings the sample panels; the app fetches it. */
    private fun fetched(json: String) {
        val values = JSONObject(json)
        Firebase.remoteConfig.setFetchedValues(values.keys().asSequence().associateWith { values.get(it).toString() })
        RemoteConfig.fetch()
    }

    private fun open(key: String) = launch(PanelActivity::class.java, Intent(app, PanelActivity::class.java).putExtra("REMOTE_CONFIG_KEY", key))

    @Test
    fun storiesPlayInTurnThenTheEndScreenOffersReplay() {
        fetched(File("src/test/resources/remoteconfig/panel-story.json").readText())
        val panel = open("story_home")
        // the first of several stories is their cover: the panel's title and the story's time left, no text
        await(seen = { HomeStart.texts(panel) }) { HomeStart.texts(panel).takeIf { "Votre espace client" in it && it.any { t -> t.matches(Regex("0:0[1-3]")) } } }
        // each story plays its display time, less a second, then the next one comes
        shows(panel, "Vos factures", "Consultez et téléchargez vos factures", "Voir mes factures")
        shows(panel, "Rejouer", "Fermer")
        assertEquals(1, app.getInt2(0, "panel_been_seen_count_story_home_tuto-1"))
    }

    @Test
    fun aKeyTheRemoteConfigurationHasNoPanelForClosesTheScreen() {
        fetched("{}")
        val panel = open("story_home")
        await { panel.takeIf { it.isFinishing } }
    }
}
