package com.orange.care.messaging

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuItemImpl
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.chat.ui.FeedbackFragment
import app.conversation2.ChatMessage2
import app.chat2.messagingSession
import app.messaging.callbacks.SdkInstanceHolder
import app.socket.SocketManager
import com.orange.care.dashboard.ui.HomeStart.texts
import model.ConversationStatus
import session.AppSession

/** Camille closes her conversation with the adviser from the chat's menu, then rates the adviser (the survey). */
@RunWith(RobolectricTestRunner::class)
class ChatConversationJobsTest {
    private val backend: Backend = HomeStart.backend()

    @After
    // the screens close as the app's process ends: a conversation left shown would open the platform's socket again once the stand-in stops
    fun stop() { HomeStart.close(); backend.stop() }

    companion object {
        /** Opens the chat's link (the first opening after an install only clears the SDK's data), connected, and sends a message. */
        internal fun chatWith(text: String): MessagingActivity {
            HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
            // the chat's SDK outlives a test in this JVM: its connection to the platform the class's earlier test stopped
            // is dropped first, as a new process starts with none
            await { (connection()?.isUpdated != true).takeIf { it } }
            Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
            await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
            val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
            await { connection()?.isUpdated?.takeIf { it } }
            write(chat, text)
            return chat
        }

        internal fun connection() = SdkInstanceHolder.getInstance().state?.connections?.getBrand(app.packageName)

        internal fun write(chat: MessagingActivity, text: String) {
            // the conversation's screen comes once the chat's SDK is ready again
            await { chat.findViewById<EditText>(R.id.lp_conversation_input) }.setText(text)
            HomeStart.tap(chat, "Envoyer")
        }
    }

    @Test
    fun theConsumerClosesTheConversationFromTheMenu() {
        val chat = chatWith("Merci, c'est réglé")
        val account = SdkInstanceHolder.getInstance().state
        val conversation = await(seen = { account.conversationService.getActiveDialog()?.let { it.dialogId to it.conversationId } }) { account.conversationService.getActiveDialog()?.takeIf { it.dialogId.startsWith("conv-u1-") }?.conversationId }
        // the adviser answers (and is assigned) before the consumer closes
        await(seen = { texts(chat) }) { texts(chat).takeIf { "Merci pour votre message « Merci, c'est réglé ». Je regarde votre dossier." in it } }
        chat.invalidateOptionsMenu()
        (shadowOf(chat).optionsMenu.findItem(0) as MenuItemImpl).invoke()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { account.conversationRepository.getConversation(conversation)?.state?.takeIf { it == ConversationStatus.CLOSE } }
        assertEquals(null, account.conversationService.getActiveDialog())
        // the closing's broadcast shows the adviser's survey over the conversation, without its input bar;
        // rated, answered and sent, it goes and the input bar is back
        val fragment = chat.conversationFragment!!
        val survey = await(seen = { texts(chat) }) { (fragment.findFeedbackFragment() as FeedbackFragment?)?.view }
        assertEquals(View.GONE, fragment.enterMessage!!.visibility)
        survey.findViewById<ViewGroup>(R.id.lpmessaging_ui_feedback_stars).getChildAt(3).performClick()
        survey.findViewById<View>(R.id.lpmessaging_ui_feedback_yes).performClick()
        survey.findViewById<View>(R.id.lpmessaging_ui_feedback_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(4, 0), account.feedbackState.let { listOf(it.rating, it.answer) })
        // the platform received the rating: 4 stars out of 5
        val csat = await { backend.read("u1", "chat/csat/$conversation")?.asJsonObject }
        assertEquals(listOf(4, 5), listOf(csat["csatRate"].asInt, csat["maxRating"].asInt))
        assertEquals(null, fragment.findFeedbackFragment())
        assertEquals(View.VISIBLE, fragment.enterMessage!!.visibility)
        // the past-conversations link now shows the closed conversation, not the empty state
        val history = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagingHistory")!!)
        await(seen = { texts(history) }) { texts(history).takeIf { "Merci, c'est réglé" in it && "Aucun message" !in it } }
    }

    @Test
    fun aMessageWrittenWhenTheSocketIsLostGoesOutInTheOpenConversation() {
        val chat = chatWith("Ma ligne fixe est coupée")
        val dialogs = SdkInstanceHolder.getInstance().state.conversationService
        val dialog = await { dialogs.getActiveDialog()?.dialogId?.takeIf { it.startsWith("conv-u1-") } }
        // the agent's answer shows the conversation live on the socket (the conversation of the class's earlier test
        // goes on, as the platform keeps it while the app lives)
        HomeStart.shows(chat, "Merci pour votre message « Ma ligne fixe est coupée ». Je regarde votre dossier.")
        // the connection to the platform breaks while the conversation is shown; a message is written at once
        SocketManager.getInstance().socketHandlers.values.forEach { it.webSocketWrapper?.webSocket?.cancel() }
        write(chat, "Toujours pas de tonalité")
        // the socket is opened again (when the reopen fails, the connection banner's retry opens it, tapped when it
        // shows) and the message goes out in the same conversation, which the agent answers
        await(seen = { texts(chat) }) { texts(chat).also { if ("Réessayer" in it) HomeStart.tap(chat, "Réessayer") }
            .takeIf { "Merci pour votre message « Toujours pas de tonalité ». Je regarde votre dossier." in it } }
        assertEquals(dialog, dialogs.getActiveDialog()?.dialogId)
    }

    @Test
    fun scrollingToTheTopOfALongConversationShowsItsOlderMessages() {
        // 27 messages, each answered: 54 stored with the welcome
        val first = chatWith("Page 1")
        for (n in 1..27) {
            await(seen = { texts(first) }) { texts(first).takeIf { "Merci pour votre message « Page $n ». Je regarde votre dossier." in it } }
            if (n < 27) write(first, "Page ${n + 1}")
        }
        // opened again, the conversation shows its last page: the 50 newest messages
        val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        val list = await { chat.conversationFragment?.messageList }
        fun shown() = list.loader.messages.filter { it.message.type != ChatMessage2.MessageType2.DATE_HEADER }.map { it.message.message }
        await(seen = { shown() }) { shown().takeIf { "Merci pour votre message « Page 27 ». Je regarde votre dossier." in it } }
        assertEquals(listOf(50, false), listOf(shown().size, "Page 1" in shown()))
        // scrolled to its top, the older messages come above; the scroll-down button shows and brings the last back
        list.scrollBy(0, -100_000)
        await(seen = { shown() }) { shown().takeIf { "Page 1" in it } }
        HomeStart.shows(chat, "Derniers messages")
        HomeStart.tap(chat, "Derniers messages")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(list.adapter.itemCount - 1, list.adapter.lastVisiblePosition)
    }
}
