package com.orange.care.core.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.AppSession

/** The push notification trampoline: forwards its final intent only inside the app, then finishes. */
@RunWith(RobolectricTestRunner::class)
class NotificationTrackingActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun open(finalIntent: Intent) = Robolectric.buildActivity(
        NotificationTrackingActivity::class.java,
        NotificationTrackingActivity.IntentFactory.createIntent(context, finalIntent, "42", "bill", "cid1")
    ).setup().get()

    @Test
    fun forwardsInAppIntentWithoutUriGrants() {
        val target = Intent(context, ComponentActivity::class.java).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val activity = open(target)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentActivity::class.java.name, started.component!!.className)
        assertEquals(0, started.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertTrue(AppSession.isFromNotification)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dropsIntentOutsideTheApp() {
        val activity = open(Intent().setComponent(ComponentName("com.other.app", "com.other.app.Main")))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
