package com.orange.care.messaging

import android.view.View
import app.chat2.messagingSession
import app.socket.SocketManager
import backend.Backend
import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.messaging.ChatConversationJobsTest.Companion.connection
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.AppSession

/** Job 24 (F20): the conversation's connection banner, when the platform is lost, and its retry. */
@RunWith(RobolectricTestRunner::class)
class ChatConnectionJobTest {
    private var backend: Backend = HomeStart.backend()

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    @Test
    fun theBannerTellsTheChatIsNotConnectedAndItsRetryConnects() {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        await { connection()?.isUpdated?.takeIf { it } }
        // the platform is lost and cannot be reached again
        backend.stop()
        SocketManager.getInstance().socketHandlers.values.forEach { it.webSocketWrapper?.webSocket?.cancel() }
        await(seen = { texts(chat) }) { texts(chat).takeIf { "Non connecté" in it && "Réessayer" in it } }
        // back up: the retry connects and the banner goes once it has said so
        backend = HomeStart.backend()
        HomeStart.tap(chat, "Réessayer")
        await { connection()?.isUpdated?.takeIf { it } }
        await(seen = { texts(chat) }) { chat.findViewById<ConnectionStatusController>(R.id.lpui_connection_status).takeIf { it.visibility == View.GONE } }
    }
}
