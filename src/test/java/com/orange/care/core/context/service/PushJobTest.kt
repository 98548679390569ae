package com.orange.care.core.context.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.util5.getPrefs
import com.orange.care.core.ui.NotificationTrackingActivity
import com.orange.care.dashboard.ui.HomeStart.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push, as Firebase's messaging hands it to the app's service: a new token is kept, a message is shown. */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun newTokenIsKept() {
        Robolectric.buildService(CoreFcmListenerService::class.java).create().get().onNewToken("tok-1")
        assertEquals("tok-1", await { getPrefs(app).getString("registrationId", null) })
    }

    @Test
    fun messageIsShownAndItsTapOpensItsPathThroughTheTracking() {
        // as Google Play services hands a message to the app: a broadcast to Firebase's receiver, which binds the service
        System.setProperty("robolectric.bindRealServices", "true")
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .putExtra("google.message_id", "m-1").putExtra("title", "Votre facture").putExtra("body", "est disponible")
            .putExtra("path", "/facture/c-mob-1").putExtra("cid", "c-mob-1").putExtra("code", "42"))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = await { manager.allNotifications.firstOrNull() }
        assertEquals("Votre facture", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("est disponible", shown.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(NotificationTrackingActivity::class.java.name, tap.component!!.className)
    }
}
