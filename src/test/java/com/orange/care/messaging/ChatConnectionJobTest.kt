package com.orange.care.messaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession

/** The conversation's connection banner, when the platform or the device's network is lost, and its retry. */
@RunWith(RobolectricTestRunner::class)
// the SDK is set up once a process (EvdeDexSdk.isInitialized) and hears the device's network in that application,
// while Robolectric gives each test a new one: the network's test runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ChatConnectionJobTest {
    private var backend: Backend = HomeStart.backend()

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    /** Opens the chat's link (the first opening after an install only clears the SDK's data), connected. */
    private fun connectedChat(): MessagingActivity {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        await { connection()?.isUpdated?.takeIf { it } }
        return chat
    }

    @Test
    fun theBannerTellsTheChatIsNotConnectedAndItsRetryConnects() {
        val chat = connectedChat()
        // the banner's step as each connect begins (heard after the banner's own receiver)
        val banner = chat.findViewById<ConnectionStatusController>(R.id.lpui_connection_status)
        val connecting = mutableListOf<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { connecting += banner.state }
        }, IntentFilter("BROADCAST_START_CONNECTING"))
        // the platform is lost and cannot be reached again
        backend.stop()
        SocketManager.getInstance().socketHandlers.values.forEach { it.webSocketWrapper?.webSocket?.cancel() }
        await(seen = { texts(chat) }) { texts(chat).takeIf { "Non connecté" in it && "Réessayer" in it } }
        // the shown conversation's socket was opened again at once (Connecting): the banner took its connecting step
        assertEquals(1, connecting.firstOrNull())
        // back up: the retry connects and the banner goes once it has said so
        backend = HomeStart.backend()
        HomeStart.tap(chat, "Réessayer")
        await { connection()?.isUpdated?.takeIf { it } }
        await(seen = { texts(chat) }) { chat.findViewById<ConnectionStatusController>(R.id.lpui_connection_status).takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun aLostNetworkDisconnectsTheChatAndItsReturnConnectsItAgain() {
        val chat = connectedChat()
        // the device's network goes, as the system's connectivity broadcast tells (InternetConnectionMonitor)
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val up = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        await { connection()?.stateMachine?.state?.takeIf { it.name == "Disconnected" } }
        await(seen = { texts(chat) }) { texts(chat).takeIf { "Non connecté" in it } }
        // it comes back: the conversation shown connects again and its banner goes
        network.setActiveNetworkInfo(up)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        await { connection()?.isUpdated?.takeIf { it } }
        await(seen = { texts(chat) }) { chat.findViewById<ConnectionStatusController>(R.id.lpui_connection_status).takeIf { it.visibility == View.GONE } }
    }
}
