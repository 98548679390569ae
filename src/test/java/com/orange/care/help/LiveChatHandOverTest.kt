package com.orange.care.help

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.messaging.callbacks.SdkInstanceHolder
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.djingo.DjingoActivity
import com.orange.care.djingo.resetBotmanInfo
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.chat2.messagingSession
import session.AppSession

/** The live-chat side of the hand-over: Camille's conversation with an adviser, open on the chat platform, is resumed from the help tab and from the assistant. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class LiveChatHandOverTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024"); resetBotmanInfo() }

    @After
    fun stop() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); backend.stop() }

    private fun shows(activity: Activity, text: String) = await(seen = { texts(activity) }) { HomeStart.layOut(activity); texts(activity).takeIf { text in it } }

    @Test
    fun anOpenConversationWithAnAdviserIsResumedFromTheHelpTabAndTheAssistant() {
        // the chat of the assistant's hand-over link; its first opening after an install only clears the SDK's data
        val link = LinkCatalog.getInAppIntent(app, "/messagingHistory")!!
        Robolectric.buildActivity(MessagingActivity::class.java, link).setup().pause().stop().destroy()
        await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        val chat = launch(MessagingActivity::class.java, link)
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Ma ligne est coupée")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Merci pour votre message « Ma ligne est coupée ». Je regarde votre dossier.")
        // the help tab asks the platform's engagement monitoring (started with the chat), which names the open conversation:
        // the tab offers the discussion under way (no assistant session here), and it reopens the chat, not the assistant
        val home = launch(DashboardActivity::class.java, HomeStart.home()).also { HomeStart.tap(it, "Aide") }
        val help = launch(HelpActivity::class.java, generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == HelpActivity::class.java.name })
        shows(help, "Discussion en cours")
        HomeStart.click(help, "Discussion en cours")
        assertEquals(MessagingActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
        // the assistant (the help tab's intent builder) opens on its page of the discussion under way, which resumes the chat
        val assistant = launch(DjingoActivity::class.java, (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).buildLink(app, "c-mob-1", null, null))
        shows(assistant, "Reprendre la discussion")
        HomeStart.click(assistant, "Reprendre la discussion")
        assertEquals(MessagingActivity::class.java.name, shadowOf(assistant).nextStartedActivity.component!!.className)
    }
}
