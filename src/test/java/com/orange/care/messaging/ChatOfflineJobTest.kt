package com.orange.care.messaging

import android.content.ContentValues
import app.conversation2.ChatMessage2
import app.conversation2.DialogController.MessageQueryTarget.TargetId
import app.files.LoadStatusHolder
import app.messaging.callbacks.SdkInstanceHolder
import app.socket.SocketManager
import app.validation.DbEncryptionHelper
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.messaging.ChatConversationJobsTest.Companion.chatWith
import com.orange.care.messaging.ChatConversationJobsTest.Companion.connection
import com.orange.care.messaging.ChatConversationJobsTest.Companion.write
import com.orange.care.messaging.ui.MessagingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message written while the platform cannot be reached goes out in the conversation still open. */
@RunWith(RobolectricTestRunner::class)
class ChatOfflineJobTest {
    private var backend: Backend = HomeStart.backend()

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    @Test
    fun offlineMessagesGoOutInTheOpenConversationOnceConnectedAgain() {
        chatWith("Ma box redémarre sans cesse")
        val account = SdkInstanceHolder.getInstance().state
        val dialog = await { account.conversationService.getActiveDialog()?.dialogId?.takeIf { it.startsWith("conv-u1-") } }
        // Camille leaves the chat (its connection is lost meanwhile) and comes back to her open conversation
        HomeStart.close()
        SocketManager.getInstance().socketHandlers.values.forEach { it.webSocketWrapper?.webSocket?.cancel() }
        await { connection()?.socketReady?.takeIf { !it } }
        val chat = launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        await { connection()?.isUpdated?.takeIf { it } }
        // the platform is lost and cannot be reached again: the message written then is kept offline
        backend.stop()
        await { account.offlineManager.controller.isSyncing.takeIf { !it } }
        write(chat, "Elle clignote en rouge")
        val stored = { text: String -> account.messageStore.loadMessages(TargetId, app.packageName, -1, -1L, -1L).map { it.message }.singleOrNull { DbEncryptionHelper.decrypt(it.extra, it.message) == text } }
        await { stored("Elle clignote en rouge")?.takeIf { it.status == ChatMessage2.MessageStatus.OFFLINE } }
        // the servers are back (a new session) and the chat opened again: the message goes out in the conversation still open
        backend = HomeStart.backend()
        HomeStart.close()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        await { stored("Merci pour votre message « Elle clignote en rouge ». Je regarde votre dossier.")?.takeIf { it.dialogId == dialog } }
        assertEquals(dialog, stored("Elle clignote en rouge")?.dialogId)
    }

    @Test
    fun offlineMessagesGoOutOnceConnectedAgainLessEachWhoseFileIsUploading() {
        val chat = chatWith("Ma box redémarre sans cesse")
        val account = SdkInstanceHolder.getInstance().state
        // the adviser has joined and the change is handled (one still being handled marks the chat updated after the loss)
        await { account.conversationService.getActiveDialog()?.takeIf { it.dialogId.startsWith("conv-u1-") && it.assignedAgentId != null } }
        await { connection()?.isUpdated?.takeIf { it } }
        // the platform is lost: three messages are kept offline, the files of the first two still uploading
        backend.stop()
        await { account.offlineManager.controller.isSyncing.takeIf { !it } }
        val answers = { account.messageStore.loadMessages(TargetId, app.packageName, -1, -1L, -1L).map { it.message } }
        val stored = { text: String -> answers().singleOrNull { DbEncryptionHelper.decrypt(it.extra, it.message) == text } }
        listOf("Premier", "Deuxième", "Troisième").forEach { text ->
            write(chat, text)
            val row = await { stored(text)?.takeIf { it.status == ChatMessage2.MessageStatus.OFFLINE } }.rowId
            if (text != "Troisième") account.fileDao.database.insert(ContentValues().apply {
                put("relatedMessageRowID", row)
                put("loadStatus", LoadStatusHolder.LoadStatus.UPLOADING.ordinal)
            })
        }
        // the servers are back and the chat opened again: only the third message goes out
        backend = HomeStart.backend()
        HomeStart.close()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        launch(MessagingActivity::class.java, LinkCatalog.getInAppIntent(app, "/messagerie")!!)
        await { stored("Merci pour votre message « Troisième ». Je regarde votre dossier.") }
        assertNull(answers().firstOrNull { DbEncryptionHelper.decrypt(it.extra, it.message).orEmpty().let { t -> "« Premier »" in t || "« Deuxième »" in t } })
    }
}
