package com.orange.care.messaging

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.audio.ChatExtra
import app.chat2.messagingSession
import app.conversation2.ChatMessage2
import app.conversation2.DialogController
import app.conversation2.DialogController.MessageQueryTarget.TargetId
import app.conversation2.ResendTimedOutMessages
import app.files.LoadStatusHolder
import app.validation.DbEncryptionHelper
import app.messaging.callbacks.SdkInstanceHolder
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
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import session.AppSession

/** Camille sends a document from the chat; it is uploaded to the platform's file store and the adviser answers it. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // as in ChatJobsTest: the chat library's session outlives a test
class ChatFileJobTest {
    private val backend: Backend = HomeStart.backend()

    // the device's player reads any clip as 4 seconds long (a voice row of an earlier test shows again in the history)
    @Before
    fun player() { ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) } }

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    private fun shows(chat: Activity, text: String) = await(seen = { texts(chat) }) { texts(chat).takeIf { text in it } }

    @Test
    fun aDocumentChosenIsUploadedSentAndAnswered() {
        val chat = openChat()
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Voici ma facture")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Merci pour votre message « Voici ma facture ». Je regarde votre dossier.")
        // the file button opens the device's file chooser; a document over 5 MB is refused, the one chosen then goes out
        val tooLarge = File(app.filesDir, "scan.pdf").apply { writeBytes(ByteArray(5_000_001)) }
        choose(chat, tooLarge)
        assertEquals("Fichier trop volumineux", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
        choose(chat, File(app.filesDir, "facture.pdf").apply { writeText("%PDF-1.4 facture de mars") })
        shows(chat, "J'ai bien reçu votre fichier (24 octets).")
        assertEquals(1, backend.calls.count { it.method == "PUT" && it.path.startsWith("swift/u1/") })
        // her document shows in her file row: its image, read out as her PDF document
        val rows = ArrayList<View>()
        await { rows.apply { clear(); chat.window.decorView.findViewsWithText(this, "Vous: PDF, Document", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.takeIf { it.isNotEmpty() } }
        assertEquals(R.id.lpui_message_image, rows[0].id)
        // a tap on it opens her copy of the document in the device's viewer
        rows[0].performClick()
        val opened = await { generateSequence { shadowOf(chat).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/pdf", opened.type)
    }

    @Test
    fun anAudioFileSentShowsInTheVoiceRow() {
        val chat = openChat()
        shows(chat, "Bonjour, je suis votre conseiller Sosh. Comment puis-je vous aider ?")
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Un message vocal")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Merci pour votre message « Un message vocal ». Je regarde votre dossier.")
        choose(chat, File(app.filesDir, "note.m4a").apply { writeBytes(ByteArray(300)) })
        shows(chat, "J'ai bien reçu votre fichier (300 octets).")
        // the platform's echo makes it a voice message: its row shows the clip's length
        shows(chat, "00:04")
    }

    private fun openChat(): Activity {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        return launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
    }

    @Test
    fun theResendOfPendingMessagesLeavesOutEachMessageWhoseFileIsUploading() {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        Robolectric.buildActivity(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")).setup().pause().stop().destroy()
        await { AppSession.messagingSession().spUtil.getBoolean("HAS_LOGOUT_AFTER_UPDATE", false).takeIf { it } }
        val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        val account = SdkInstanceHolder.getInstance().state
        await { account.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Voici ma facture")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Merci pour votre message « Voici ma facture ». Je regarde votre dossier.")
        // three messages wait in the open dialog; the files of the first two are still uploading
        val dialog = account.conversationService.getActiveDialog()!!.dialogId
        val rows = listOf("Premier", "Deuxième", "Troisième").map { text ->
            val message = ChatMessage2(null, text, System.currentTimeMillis(), dialog, "pending-$text",
                ChatMessage2.MessageType2.CONSUMER, ChatMessage2.MessageStatus.PENDING, ChatExtra.NONE)
            account.messageStore.database.insert(DialogController.toInsertValues(DialogController.toContentValues(message), message))
        }
        rows.take(2).forEach { row ->
            account.fileDao.database.insert(ContentValues().apply {
                put("relatedMessageRowID", row)
                put("loadStatus", LoadStatusHolder.LoadStatus.UPLOADING.ordinal)
            })
        }
        ResendTimedOutMessages(60, account.messageStore, dialog).run()
        shows(chat, "Merci pour votre message « Troisième ». Je regarde votre dossier.")
        val answers = account.messageStore.loadMessages(TargetId, app.packageName, -1, -1L, -1L).map { DbEncryptionHelper.decrypt(it.message.extra, it.message.message) }
        assertNull(answers.firstOrNull { "« Premier »" in it.orEmpty() || "« Deuxième »" in it.orEmpty() })
    }

    @Test
    fun theVoiceMessageWhoseFileIsNotSavedIsDownloadedFromItsRow() {
        val chat = openChat()
        val account = SdkInstanceHolder.getInstance().state
        await { account.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Ma note vocale")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Merci pour votre message « Ma note vocale ». Je regarde votre dossier.")
        // her voice message is stored with its file in the platform's file store, not on the device
        backend.write("all", "swift/u1/note-mars.m4a", com.google.gson.JsonPrimitive("note de mars"))
        val dialog = account.conversationService.getActiveDialog()!!.dialogId
        val voice = ChatMessage2(null, "", System.currentTimeMillis(), dialog, "voice-mars",
            ChatMessage2.MessageType2.CONSUMER_VOICE, ChatMessage2.MessageStatus.SENT, ChatExtra.NONE)
        val row = account.messageStore.database.insert(DialogController.toInsertValues(DialogController.toContentValues(voice), voice))
        val file = account.fileDao.database.insert(ContentValues().apply {
            put("relatedMessageRowID", row); put("fileType", "m4a"); put("swiftPath", "/swift/u1/note-mars.m4a")
            put("loadStatus", LoadStatusHolder.LoadStatus.NOT_STARTED.ordinal)
        })
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Je vous ai laissé une note")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Merci pour votre message « Je vous ai laissé une note ». Je regarde votre dossier.")
        // its row shows the download button; a tap saves the file, and the row then plays it
        fun download(view: View): View? = view.takeIf { it.id == R.id.lpui_voice_download && it.isShown }
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { download(g.getChildAt(it)) } }
        await { download(chat.window.decorView) }.performClick()
        await(seen = { backend.calls.map { it.method + " " + it.path } }) { backend.calls.firstOrNull { it.method == "GET" && it.path == "swift/u1/note-mars.m4a" } }
        val saved = await { account.fileDao.findFileById(file)?.takeIf { it.loadStatus == LoadStatusHolder.LoadStatus.COMPLETED } }
        assertEquals("note de mars", File(saved.localUrl).readText())
        await { chat.window.decorView.takeIf { download(it) == null } }
    }

    @Test
    fun theAdvisersDocumentAnsweringHerDocumentShowsInItsFileRow() {
        val chat = openChat()
        await { SdkInstanceHolder.getInstance().state.connections.getBrand(app.packageName)?.isUpdated?.takeIf { it } }
        chat.findViewById<EditText>(R.id.lp_conversation_input).setText("Voici mon contrat")
        HomeStart.tap(chat, "Envoyer")
        shows(chat, "Merci pour votre message « Voici mon contrat ». Je regarde votre dossier.")
        // the adviser answers her document with one: the platform's echo of hers (an update of her row) and his come in one batch
        backend.write("all", "swift/u1/devis.pdf", JsonPrimitive("%PDF-1.4 devis"))
        backend.write("all", "chat/answer", JsonParser.parseString("""{"type":"TEXT_MESSAGE","contentType":"hosted/file",
            "message":{"relativePath":"/swift/u1/devis.pdf","fileType":"PDF","caption":"Votre devis"}}"""))
        choose(chat, File(app.filesDir, "contrat.pdf").apply { writeText("%PDF-1.4 contrat") })
        shows(chat, "Votre devis")
        // his file row shows his document, read out as a PDF document
        val rows = ArrayList<View>()
        await(seen = { texts(chat) }) { rows.apply { clear(); chat.window.decorView.findViewsWithText(this, "PDF, Document", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.filter { !it.contentDescription.startsWith("Vous") }.takeIf { it.isNotEmpty() } }
    }

    private fun choose(chat: Activity, document: File) {
        HomeStart.tap(chat, "Joindre")
        ArrayList<View>().apply { chat.window.decorView.findViewsWithText(this, "Fichier", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single { it.contentDescription == "Fichier" }.performClick()
        val chooser = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(document.path)))
    }
}
