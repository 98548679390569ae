package com.orange.care.messaging

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import app.messaging.callbacks.SdkInstanceHolder
import backend.Backend
import com.evdedex.infra.messaging_ui.dialog.ClearHistoryConfirmationDialog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.messaging.ChatConversationJobsTest.Companion.chatWith
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.PreferenceStore

/** Camille confirms the clear-history dialog: the conversation's messages go, and the brand remembers it. */
@RunWith(RobolectricTestRunner::class)
class ChatClearHistoryJobTest {
    private val backend: Backend = HomeStart.backend()

    @After
    fun stop() { HomeStart.close(); backend.stop() }

    @Test
    fun confirmingTheDialogClearsTheMessagesOfTheScreen() {
        val chat = chatWith("Ma ligne est coupée")
        // the adviser's answer has come, so no message arrives after the history is cleared
        await(seen = { texts(chat) }) { texts(chat).takeIf { "Merci pour votre message « Ma ligne est coupée ». Je regarde votre dossier." in it } }
        val brand = app.packageName
        ClearHistoryConfirmationDialog().apply { arguments = Bundle().apply { putString("target_id", brand) } }
            .show(chat.fragmentManager, "ClearHistoryConfirmationDialog")
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await(seen = { texts(chat) }) { texts(chat).takeIf { "Ma ligne est coupée" !in it } }
        assertTrue(SdkInstanceHolder.getInstance().state.messageStore.database.query(null, null, null, null).use { it.count == 0 })
        assertTrue(PreferenceStore.getInstance().getBoolean("KEY_DID_CLEAR_HISTORY", brand, false))
    }
}
