package app.appointment.ui

import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import analytics4.AnalyticsTracker
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Wi-Fi optimisation (the repeaters subscribed), from the box page's card, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class WifiZenJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() {
        HomeStart.close()
        backend.stop()
        AnalyticsTracker.enabled = false
    }

    @Test
    @Config(qualifiers = "h2400dp", shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"]) // the card lies below the service cards
    fun repeatersAndLastFeedbackAreShown() {
        AnalyticsTracker.enabled = true // the user's consent
        val page = HomeStart.boxPage()
        shows(page, "Wifi sérénité")
        HomeStart.touch(page, "Wifi sérénité")
        val zen = start(shadowOf(page).nextStartedActivity)
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("care_internet_marchand wifi_serenite")) // the card's tap, tracked (OpenLinkAction)
        // one repeater of three, the last feedback (Wi-Fi fine) with its date
        shows(zen, "1/3 répéteurs", "Vous nous avez signalé un bon Wi-Fi le 20/11/2026.")
    }
}
