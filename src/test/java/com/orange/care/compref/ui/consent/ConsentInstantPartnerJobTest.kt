package com.orange.care.compref.ui.consent

import android.content.Intent
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.mysosh.R
import app.util5.getBoolean2
import app.util5.putBoolean2
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The partner-consent screen (opened by its class): Camille's answer is kept as her line's consent (permission 1325). */
@RunWith(RobolectricTestRunner::class)
class ConsentInstantPartnerJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun open() = launch(ConsentInstantPartnerActivity::class.java, Intent(app, ConsentInstantPartnerActivity::class.java))

    private fun permission() = backend.read("u1", "api/account/v2.0/communicationPreferences")!!.asJsonObject.getAsJsonArray("permissions")
        .map { it.asJsonObject }.first { it.get("permId").asString == "1325" }

    @Test
    fun anAcceptedConsentIsKeptAndClosesTheScreen() {
        app.putBoolean2("pref_must_display_consent_instant_partner", true)
        val screen = open().also { shows(it, "Instants partenaires", "J'accepte", "Je refuse") }
        // the line's permission is known before the answer goes
        await { communication.preferences.CommunicationPreferencesManager.getApi().findPermission() }
        tap(screen, "J'accepte")
        await(seen = { permission() }) { permission().takeIf { it.get("state").asString == "authorized" } }
        await { screen.takeIf { it.isFinishing } }
        assertFalse(app.getBoolean2("pref_must_display_consent_instant_partner", true))
    }

    @Test
    fun anAnswerTheServerDoesNotGetOffersARetryThenOnlyClose() {
        val screen = open().also { shows(it, "J'accepte") }
        backend.stop()
        tap(screen, "Je refuse")
        shows(screen, app.getString(R.string.consent_instant_partner_error_first), "Réessayer", "Plus tard")
        tap(screen, "Réessayer")
        shows(screen, app.getString(R.string.consent_instant_partner_error_second), "Fermer")
    }
}
