package app.contract3

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.util5.putInt3
import app.util5.putString2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.rating.RatingActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The in-app review, asked from "Noter l'application" and by the home once the rating model allows it. */
@RunWith(RobolectricTestRunner::class)
class ReviewJobTest {
    private val backend = HomeStart.backend().also { HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() = backend.stop()

    /** The store's rating sheet, once the review flow is launched. */
    private fun sheet() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun rateTheAppShowsTheStoresRatingSheet() {
        val rating = launch(RatingActivity::class.java, LinkCatalog.getInAppIntent(app, "/notation")!!)
        val rate = await { rating.findViewById<android.view.View>(R.id.rating_fragment_tv_rate) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rate.performClick()
        val sheet = await { sheet() }
        assertEquals("Sosh", sheet.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
    }

    @Test
    fun homeAsksForAReviewOnlyAfterEnoughLaunchesAndOnceTheRotationIsOver() {
        FirebaseRemoteConfig.getInstance().run {
            setFetchedValues(mapOf("rating_enabled" to "true", "rating_model" to """{"eligibleTypes":["mobilePostpaid"],"rotationDays":30,"minimalLaunches":3}"""))
            fetchAndActivate()
        }
        fun home() { val h = launch(DashboardActivity::class.java, HomeStart.home()); await(seen = { texts(h) }) { texts(h).takeIf { "Ma conso mobile" in it } } }
        app.putInt3(1, "launch_count")
        home()
        assertNull(sheet())
        app.putInt3(3, "launch_count")
        app.putString2("last_review_date", SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis() - 10 * 86_400_000L)))
        home()
        assertNull(sheet())
        app.putString2("last_review_date", SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis() - 40 * 86_400_000L)))
        home()
        await { sheet() }
    }
}
