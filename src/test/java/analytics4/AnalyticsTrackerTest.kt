package analytics4

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screens' pages and clicks reach Firebase only with the user's consent. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    private val firebase = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())

    @Test
    fun pagesAndClicksAreSentOnlyWithConsent() {
        firebase.events.clear()
        // the start hands the tracker the app's Firebase instance, off until the user consents
        assertSame(firebase, AnalyticsTracker.firebaseAnalytics)
        assertFalse(AnalyticsTracker.enabled)
        AnalyticsTracker.trackEvent(432, "votre_offre", "rep_detail_prix", "offreoptions_accueil", null, "c-1", null, null)
        assertTrue(firebase.events.isEmpty())

        AnalyticsTracker.setEnabled(true)
        AnalyticsTracker.trackPage(312, null, "zoom_facture", "factures", null, "c-1", "Ovexb1K4", hashMapOf("canal" to "web"))
        AnalyticsTracker.trackClick("hp_compte", "modifier l'avatar")
        val (pageName, page) = firebase.events[0]
        assertEquals("screen_view", pageName)
        assertEquals("factures", page!!.getString("screen_name"))
        assertEquals("c-1", page.getString("contract_id"))
        assertEquals("web", page.getString("canal"))
        assertEquals("modifier_l_avatar", firebase.events[1].first)
    }

    @Test
    fun sessionIdComesFromFirebase() {
        LongResultCallback().onComplete(Tasks.forResult(1234L))
        assertEquals("1234", AnalyticsTracker.sessionId)
    }
}
