package com.orange.care.messaging

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import backend.Backend
import com.evdedex.infra.messaging_ui.ConversationActivity
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.chat2.messagingSession
import session.AppSession

/** The chat library's own conversation screen (ConversationActivity), opened by its class once the chat has started. */
@RunWith(RobolectricTestRunner::class)
class ChatLibraryScreenJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend() }

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    @Test
    fun theScreenShowsItsTitleAndTheConversationAndBackClosesIt() {
        // the chat starts from its link (the first opening only clears the library's stored data)
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        HomeStart.shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        // ActionBarSetupTask: the title and back in place of the loading view; FragmentInitTask: the conversation
        val screen = launch(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        assertEquals(View.GONE, screen.p.visibility)
        assertEquals(screen.title, screen.r.title)
        val fragment = screen.supportFragmentManager.findFragmentByTag("ConversationFragment") as ConversationFragment
        assertEquals(R.id.lpui_fragment_container, fragment.id)
        // a conversation to write in, as in the app's own chat screen
        assertTrue(screen.findViewById<View>(R.id.lp_conversation_input) != null)
        HomeStart.shows(screen, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        // BackClickListener: the toolbar's back closes the screen
        (0 until screen.r.childCount).map { screen.r.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(screen.isFinishing)
    }
}
