package com.orange.care.messaging

import android.widget.EditText
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 24 (F20): the chat with an adviser from its link (/messagerie), Camille signed in, against the backend stand-in. */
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

    private fun shows(chat: MessagingActivity, text: String) =
        await(seen = { texts(chat) + backend.calls.map { it.path } }) { texts(chat).takeIf { text in it } }

    @Test
    fun chatOpensWithTheWelcomeAndAMessageSentIsShown() {
        // the first opening after an install clears the SDK's stored data (logout) before the SDK can start
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { app.getSharedPreferences(app.packageName + "_preferences", 0).getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        // the SDK asked the chat token, then the conversation screen shows the Sosh welcome
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        assertTrue("api/helpme/v3.0/token" in backend.calls.map { it.path })
        // not connected to the chat platform: the message is kept as an offline message and shown
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Ma box ne se connecte plus")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Ma box ne se connecte plus")
    }
}
