package com.orange.care.messaging

import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.messaging.ui.MessagingActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 24 (F20): the chat with an adviser from its link, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun chatOpensWithTheWelcomeMessage() {
        // the first opening after an install clears the SDK's data (logout) before it can start
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { app.getSharedPreferences(app.packageName + "_preferences", 0).getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        await(seconds = 15, seen = { texts(chat) + backend.calls.map { it.path } }) { texts(chat).takeIf { it.any { t -> t.startsWith("Bonjour, je suis votre conseiller") } } }
    }
}
