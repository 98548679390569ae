package com.orange.care.core.context.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.orange.care.dashboard.ui.HomeStart.await
import notifications.NotificationStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An adviser's reply arrives as a push of the chat platform, handed by Firebase to the app's service. */
@RunWith(RobolectricTestRunner::class)
class ChatPushJobTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theAdvisersReplyIsKeptCountedUnreadAndShown() {
        System.setProperty("robolectric.bindRealServices", "true")
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .putExtra("google.message_id", "m-chat-1").putExtra("message", "Votre box a été réinitialisée")
            .putExtra("conversationId", "conv-u1-1").putExtra("title", "Votre conseiller").putExtra("body", "Votre box a été réinitialisée")
            .putExtra("path", "/messagerie"))
        val shown = await { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        assertEquals("Votre conseiller", shown.extras.getString(Notification.EXTRA_TITLE))
        // the chat library keeps the message and tells the app its unread count (no badge in the push: one more)
        val kept = NotificationStore.instance.messages.values.single().single()
        assertEquals("Votre box a été réinitialisée" to "conv-u1-1", kept.message to kept.conversationId)
        val count = await { shadowOf(app).broadcastIntents.firstOrNull { it.action == "ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_ACTION" } }
        assertEquals(1, count.getIntExtra("ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_EXTRA", 0))
    }
}
