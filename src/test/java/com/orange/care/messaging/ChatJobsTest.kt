package com.orange.care.messaging

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.messages.list.MessagesAsListAdapter
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager
import backend.Backend
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import app.chat2.messagingSession
import app.conversation2.ChatMessage2
import app.conversation2.DialogController.MessageQueryTarget.TargetId
import app.messaging.callbacks.SdkInstanceHolder
import app.socket.SocketManager
import app.socket.SocketState
import okhttp3.WebSocket
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import app.validation.DbEncryptionHelper
import session.AppSession

/** The chat with an adviser from its link (/messagerie), Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the chat library's session outlives a test: the first one finds it not connected
class ChatJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend() }

    @After
    // the screens close as the app's process ends: a conversation left shown would open the platform's socket again once the stand-in stops;
    // the socket is seen closed before the next test's stand-in listens on the same port, or the next message may go out on the old one
    fun stop() {
        HomeStart.close(); backend.stop()
        await { SocketManager.getInstance().socketHandlers.values.none { it.stateManager.state == SocketState.OPEN }.takeIf { it } }
    }

    private fun shows(chat: MessagingActivity, text: String) = await(seen = { texts(chat) + backend.calls.map { it.path } }) { texts(chat).takeIf { text in it } }

    /** Opens the chat's link; the first opening after an install only clears the SDK's stored data (logout), the next starts it. */
    private fun openChat(login: String, password: String): MessagingActivity {
        HomeStart.signIn(login, password)
        // the SDK outlives a test in this JVM: its connection from the class's earlier test, closed with that test's stand-in,
        // counts as not updated, as a new process starts with none (a change handled after the disconnect may have marked it so)
        ChatConversationJobsTest.connection()?.setUpdated(false)
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        return launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
    }

    /** Waits until the stored message of this text is in the state given (delivered: SENT in the platform's conversation). */
    private fun stored(text: String, sent: Boolean) = SdkInstanceHolder.getInstance().state.messageStore.let { store ->
        val mine = { store.loadMessages(TargetId, app.packageName, -1, -1L, -1L).map { it.message }.filter { DbEncryptionHelper.decrypt(it.extra, it.message) == text } }
        await(seen = { mine().map { it.dialogId to it.status } }) { mine().singleOrNull {
            if (sent) it.status == ChatMessage2.MessageStatus.SENT && it.dialogId.startsWith("conv-u1-") else it.status == ChatMessage2.MessageStatus.OFFLINE } }
    }

    @Test
    fun chatOpensWithTheWelcomeAndAMessageSentIsDelivered() {
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        // the SDK asked the chat token, then the conversation screen shows the Sosh welcome
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        assertTrue("api/helpme/v3.0/token" in backend.calls.map { it.path })
        // signed in to the chat platform (its socket on the address the domain service gives), the
        // message opens a conversation there and the platform's acknowledgement marks it delivered
        val account = SdkInstanceHolder.getInstance().state
        await { account.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Ma box ne se connecte plus")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Ma box ne se connecte plus")
        stored("Ma box ne se connecte plus", sent = true)
    }

    @Test
    fun aMessageWrittenBeforeTheConnectionIsReadyGoesOutOnceConnectedAndIsAnswered() {
        // the domain service gives the chat platform's address only once the message is written
        val written = CountDownLatch(1)
        backend.on("GET", "lptag/api/account/{brand}/configuration/applications/taglets") { call ->
            written.await()
            Backend.Reply.json(200, backend.read(null, call.path))
        }
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Ma facture est fausse")
        HomeStart.tap(chat, "Envoyer")
        // kept as an offline message, then sent in the conversation opened once connected; the
        // agent's answer (the platform's messaging event) shows in the conversation
        stored("Ma facture est fausse", sent = false)
        written.countDown()
        stored("Ma facture est fausse", sent = true)
        shows(chat, "Merci pour votre message « Ma facture est fausse ». Je regarde votre dossier.")
    }

    @Test
    fun theAgentsLinkShowsItsCardWithThePagesTitleAndATapOpensIt() {
        backend.on("GET", "forfaits/100-go") {
            Backend.Reply.bytes("<html><head><meta property=\"og:title\" content=\"Forfait Sosh 100 Go\"><meta property=\"og:site_name\" content=\"Sosh\"></head></html>".toByteArray(), "text/html")
        }
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        // the agent's answer names the page: its row is the link's card, filled from the page's tags
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Que vaut ${backend.url()}/forfaits/100-go ?")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Forfait Sosh 100 Go")
        // a tap on the link's bubble opens the page in the device's browser
        val bubble = await { ArrayList<android.view.View>().apply {
            chat.window.decorView.findViewsWithText(this, "Merci pour votre message « Que vaut ", android.view.View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
        bubble.performClick()
        val opened = await { generateSequence { org.robolectric.Shadows.shadowOf(chat).nextStartedActivity }.firstOrNull { it.action == android.content.Intent.ACTION_VIEW } }
        assertEquals("${backend.url()}/forfaits/100-go", opened.dataString)
    }

    @Test
    fun theAgentsCardShowsItsTextAndButton() {
        // the adviser answers with a card: a rich content event whose structured content the row draws
        backend.write("all", "chat/answer", JsonParser.parseString("""{"type":"RICH_CONTENT_EVENT","content":{"type":"vertical","elements":[
            {"type":"text","text":"Forfait Sosh 100 Go"},
            {"type":"button","title":"Voir l'offre","click":{"actions":[{"type":"publishText","text":"Voir l'offre"}]}}]}}"""))
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Quels forfaits ?")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Forfait Sosh 100 Go")
        shows(chat, "Voir l'offre")
    }

    @Test
    fun withoutAChatTokenTheChatSaysItCannotStartAndCloses() {
        // Louis has no chat token on the server (404 in the API's error envelope)
        val chat = openChat("louis.bernard@example.org", "Marine-77")
        // on the JVM, Retrofit answers the token on the HTTP client's thread: the toast shows there just before the screen finishes
        await(seen = { backend.calls.map { it.path } }) { ShadowToast.getTextOfLatestToast()?.takeIf { it == "impossible de démarrer le messaging" && chat.isFinishing } }
    }

    @Test
    fun theAgentsDocumentShowsInItsFileRowAndATapDownloadsIt() {
        // the adviser answers with a document of the platform's file store: its file row shows it, a tap downloads it
        backend.write("all", "swift/u1/facture-avril.pdf", JsonPrimitive("%PDF-1.4 facture d'avril"))
        backend.write("all", "chat/answer", JsonParser.parseString("""{"type":"TEXT_MESSAGE","contentType":"hosted/file",
            "message":{"relativePath":"/swift/u1/facture-avril.pdf","fileType":"PDF","caption":"Votre facture d'avril"}}"""))
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Ma facture d'avril ?")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Votre facture d'avril")
        val file = await { chat.findViewById<ImageView>(R.id.lpui_message_image) }
        assertTrue(file.contentDescription.toString(), "PDF, Document" in file.contentDescription.toString())
        file.performClick()
        await(seen = { backend.calls.map { it.method + " " + it.path } }) {
            backend.calls.firstOrNull { it.method == "GET" && it.path == "swift/u1/facture-avril.pdf" } }
    }

    /** Opens the chat and sends a question, which the adviser answers with this structured content. */
    private fun answered(content: String): MessagingActivity {
        backend.write("all", "chat/answer", JsonParser.parseString("""{"type":"RICH_CONTENT_EVENT","content":$content}"""))
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Quels forfaits ?")
        HomeStart.tap(chat, "Envoyer")
        return chat
    }

    @Test
    fun theAgentsCarouselShowsOneCardAPageOfItsPager() {
        val chat = answered("""{"type":"carousel","padding":10,"elements":[
            {"type":"vertical","elements":[{"type":"text","text":"Forfait 20 Go"}]},
            {"type":"vertical","elements":[{"type":"text","text":"Forfait 100 Go"},{"type":"button","title":"Choisir","click":{"actions":[{"type":"publishText","text":"100 Go"}]}}]}]}""")
        shows(chat, "Forfait 100 Go")
        val pager = chat.findViewById<CustomViewPager>(R.id.carousel_layout)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(listOf(listOf("Forfait 20 Go"), listOf("Forfait 100 Go", "Choisir")), (0 until pager.childCount).map { texts(pager.getChildAt(it)) })
    }

    @Test
    fun aQuickReplysTapRunsItsActionsAndDrawsTheListAgain() {
        val chat = answered("""{"type":"quickReplies","itemsPerRow":8,"replies":[
            {"type":"button","title":"Oui, je veux changer de forfait maintenant","click":{"actions":[{"type":"publishText","text":"Oui"}]}},
            {"type":"button","title":"Non","click":{"actions":[{"type":"publishText","text":"Non"}]}}]}""")
        // a title longer than 25 characters is cut to 25, its end an ellipsis; the description keeps it whole
        shows(chat, "Oui, je veux changer d...")
        shows(chat, "Non")
        fun list(view: android.view.View): ChatMessageListRecyclerView? = view as? ChatMessageListRecyclerView
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val adapter = list(chat.window.decorView)!!.adapter as MessagesAsListAdapter
        var redrawn = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { redrawn++ } })
        assertTrue(!adapter.quickReplyClicked)
        HomeStart.tap(chat, "Non")
        assertTrue(adapter.quickReplyClicked)
        assertEquals(1, redrawn)
        shows(chat, "Non")
    }

    @Test
    fun theLogoutBeforeEachStartKeepsTheSessionsOneTimeoutQueue() {
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        val queue = SdkInstanceHolder.getInstance().state.session.timeoutHandler.queue
        // the app's chat logs out again (the flag it sets is what lets the next opening start)
        val session = AppSession.messagingSession()
        session.spUtil.edit().putBoolean("HAS_LOGOUT_AFTER_UPDATE", false).commit()
        chat.finish()
        session.logout()
        await { session.spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        val again = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        shows(again, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        // the session started again keeps the one timeout queue, whose thread still runs
        assertTrue(SdkInstanceHolder.getInstance().state.session.timeoutHandler.queue === queue && queue.isAlive)
    }

    @Test
    fun theUnansweredMessageFailsAfterItsTimeoutWhileAnAnsweredOneStaysSent() {
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Mon débit est faible")
        HomeStart.tap(chat, "Envoyer")
        stored("Mon débit est faible", sent = true)
        // the next message is lost on its way to the platform, which never answers it
        SocketManager.getInstance().socketHandlers.values.forEach { handler -> handler.webSocketWrapper?.let { wrapper ->
            val real = wrapper.webSocket!!
            wrapper.webSocket = object : WebSocket by real { override fun send(text: String) = "ContentEvent" in text || real.send(text) }
        } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Toujours rien")
        HomeStart.tap(chat, "Envoyer")
        val store = SdkInstanceHolder.getInstance().state.messageStore
        val status = { text: String -> store.loadMessages(TargetId, app.packageName, -1, -1L, -1L).map { it.message }
            .singleOrNull { DbEncryptionHelper.decrypt(it.extra, it.message) == text }?.status }
        await { status("Toujours rien")?.takeIf { it == ChatMessage2.MessageStatus.PENDING } }
        // 40 s later its publish timeout marks it failed; the answered message's timeout went with its answer (the
        // clock moves on by 41 s a turn: the send that queues the timeout may still be on its way when PENDING is stored)
        await(seen = { status("Toujours rien") }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
            status("Toujours rien")?.takeIf { it == ChatMessage2.MessageStatus.ERROR } }
        assertEquals(ChatMessage2.MessageStatus.SENT, status("Mon débit est faible"))
    }

    @Test
    fun theHybridSdksReadOnlyModeHidesTheInputBarUntilItEnds() {
        val chat = openChat("camille.martin@example.org", "Soleil-2024")
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        val bar = chat.findViewById<View>(R.id.lp_conversation_input).parent as View
        app.sendBroadcast(Intent("action.change_view_mode").putExtra("mode.read_only", true).setPackage(app.packageName))
        await { bar.takeIf { it.visibility == View.GONE } }
        app.sendBroadcast(Intent("action.change_view_mode").setPackage(app.packageName))
        await { bar.takeIf { it.visibility == View.VISIBLE } }
    }
}
