package com.orange.care.core.ui.contact

import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help and contact for a visitor who is not signed in: the visitor home's "Aide et contact" and its help page. */
@RunWith(RobolectricTestRunner::class)
class VisitorHelpJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        // the contact and forum pages' addresses as the config server's fetch brings them
        FirebaseRemoteConfig.getInstance().run {
            setFetchedValues(mapOf("contact" to "https://www.sosh.fr/contact", "forum" to "https://communaute.example/forum")); fetchAndActivate() }
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun visitorHelpPageOffersHelpAndOpensTheForumAndContactPages() {
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        await(seen = { texts(home) }) { texts(home).takeIf { "Aide et contact" in it } }
        HomeStart.click(home, "Aide et contact")
        val contact = launch(ContactActivity::class.java,
            generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ContactActivity::class.java.name })
        await(seen = { texts(contact) }) { texts(contact).takeIf { it.containsAll(listOf("Aide et contacts", "Assistance en ligne", "Forum de la communauté", "Nous contacter")) } }
        HomeStart.tap(contact, "Forum de la communauté")
        assertEquals("https://communaute.example/forum", await { shadowOf(contact).nextStartedActivity }.dataString)
        HomeStart.tap(contact, "Nous contacter")
        assertEquals("https://www.sosh.fr/contact", await { shadowOf(contact).nextStartedActivity }.dataString)
    }
}
