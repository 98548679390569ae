package app.dashboard2

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.net2.ApiUtils
import com.orange.care.dashboard.model.DashboardSubscriptionsResponse
import com.orange.care.dashboard.ui.HomeStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The subscriptions block's push (SubscriptionLinkAction): its link label opens the push's link. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPushJobTest {

    @Test
    fun thePushLinkOpensItsBrowserLink() {
        val response = ApiUtils.json.decodeFromString(DashboardSubscriptionsResponse.serializer(), """{"pageTitle": "Mes abonnements",
            "pushes": [{"description": "Des offres", "urlLabel": "Voir les offres", "link": {"browser": {"url": "https://example.com/offres"}}}]}""")
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page.setContent { response.SubscriptionsContent(false) }

        HomeStart.click(page, "Voir les offres")

        val opened = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/offres", opened.dataString)
    }
}
