package analytics4

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The user's consent turns Firebase's collection on and off; the session id comes from Firebase. One test: Firebase's
 * measurement is made once a process.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Firebase's own measurement settings, which it keeps once its worker thread has handled the call. */
    private fun firebaseKeeps(key: String, value: Any?) {
        val prefs = app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
        val end = System.currentTimeMillis() + 20_000
        while (prefs.all[key] != value && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(value, prefs.all[key])
    }

    @Test
    fun consentTurnsFirebaseCollectionOnAndOff() {
        // the start hands the tracker the app's Firebase instance, off until the user consents, and its session id
        assertSame(FirebaseAnalytics.getInstance(app), AnalyticsTracker.firebaseAnalytics)
        assertFalse(AnalyticsTracker.enabled)
        firebaseKeeps("session_id", AnalyticsTracker.sessionId?.toLong())
        AnalyticsTracker.setEnabled(true)
        firebaseKeeps("measurement_enabled_from_api", true)
        AnalyticsTracker.setEnabled(false)
        firebaseKeeps("measurement_enabled_from_api", false)
    }
}
