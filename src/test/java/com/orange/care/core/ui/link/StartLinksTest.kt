package com.orange.care.core.ui.link

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.net2.ApiUtils
import app.util5.ContractIds
import app.util5.putBoolean2
import app.util5.putString2
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.DeeplinkActivity
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.deeplink.compose.DeeplinkNotFoundActivity
import com.orange.care.deeplink.ui.CoreDeeplinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** Deep links handed to the running launcher (DeeplinkActivity, LinkCatalog) and server links opened by LinkOpener. */
@RunWith(RobolectricTestRunner::class)
class StartLinksTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The screen DeeplinkActivity opens for a deep link handed to the running launcher as a new intent. */
    private fun open(link: String): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val deeplink = shadowOf(splash.get()).nextStartedActivity
        assertEquals(link, deeplink.getParcelableExtra<Uri>("DATA_URI").toString())
        // It finishes in onCreate, so on a device it is never resumed.
        return shadowOf(Robolectric.buildActivity(DeeplinkActivity::class.java, deeplink).create().get()).nextStartedActivity
    }

    @Test
    fun deepLinkOpensItsScreenByItsPath() {
        for (link in listOf("mysosh://facture/c-mob-1?tab=2", "https://www.sosh.fr/facture/c-mob-1")) {
            val bill = open(link)
            assertEquals(BillHomeActivity::class.java.name, bill.component!!.className)
            assertEquals("c-mob-1", ContractIds.getContractIdFromIntent(bill))
        }
        // a cold start: the link starts the launcher itself, which hands it on once it is shown
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("mysosh://facture/c-mob-1"))
        assertEquals(SplashScreenActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val cold = Robolectric.buildActivity(SplashScreenActivity::class.java, view).setup().get()
        assertEquals(view.data, shadowOf(cold).nextStartedActivity.getParcelableExtra<Uri>("DATA_URI"))
        val notFound = open("mysosh://inconnu/1")
        assertEquals(DeeplinkNotFoundActivity::class.java.name, notFound.component!!.className)
        Robolectric.buildActivity(DeeplinkNotFoundActivity::class.java, notFound).setup()
    }

    @Test
    fun linkInADeepLinkOpensOnlyOnOurDomains() {
        fun appLink(url: String) = "mysosh://appLink?link=" + Base64.getEncoder().encodeToString("""{"webview":{"url":"$url","displayMode":"alert"}}""".toByteArray())
        val core = open(appLink("https://assistance.sosh.fr/x"))
        assertEquals(CoreDeeplinkActivity::class.java.name, core.component!!.className)
        val web = shadowOf(Robolectric.buildActivity(CoreDeeplinkActivity::class.java, core).setup().get()).nextStartedActivity
        assertEquals(WebViewTunnelActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("bundle_url")!!.startsWith("https://assistance.sosh.fr/x?source=myh_")) // the brand's source
        assertEquals(DeeplinkNotFoundActivity::class.java.name, open(appLink("https://sosh.fr.example.com/x")).component!!.className)
    }

    @Test
    fun contractDynamicLinkOpensForTheUsersContractElseItsFallback() {
        val backend = HomeStart.backend()
        try {
            HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
            app.putString2("allow_data_collectEQ1", "DISABLED") // the consent and the notification panel were answered
            app.putBoolean2("notification_panel_10_8_2", true)
            // dl-facture: a CONTRACT link to facture/{cid}, with facture/c-box-1 as its fallback
            fun opened(contractId: String): Pair<String, String?> {
                shadowOf(app).clearNextStartedActivities() // (the sign-in's own screens)
                val deeplink = Intent(app, DeeplinkActivity::class.java).putExtra("DATA_URI", Uri.parse("mysosh://lien/dl-facture?contractId=$contractId"))
                // shown, it hands the link on once the signed-in user's contracts and contact check have answered
                val launcher = Robolectric.buildActivity(DeeplinkActivity::class.java, deeplink).setup().get()
                val core = HomeStart.await { shadowOf(launcher).nextStartedActivity }
                assertEquals(CoreDeeplinkActivity::class.java.name, core.component!!.className)
                val screen = Robolectric.buildActivity(CoreDeeplinkActivity::class.java, core).setup().get()
                val next = HomeStart.await { shadowOf(screen).nextStartedActivity }
                return next.component!!.className to ContractIds.getContractIdFromIntent(next)
            }
            assertEquals(BillHomeActivity::class.java.name to "c-mob-1", opened("c-mob-1"))
            assertEquals(BillHomeActivity::class.java.name to "c-box-1", opened("c-autre")) // not Camille's: the fallback
        } finally {
            backend.stop()
            HomeStart.close()
        }
    }

    @Test
    fun serverLinkOpensByItsKindInPriorityOrder() {
        fun opened(json: String) = LinkOpener(ApiUtils.json.decodeFromString(Link.serializer(), json)).open(app).let { shadowOf(app).nextStartedActivity }
        assertEquals(BillHomeActivity::class.java.name, opened("""{"inApp":"facture/c-mob-1"}""").component!!.className)
        assertEquals("https://www.sosh.fr/", opened("""{"browser":{"url":" https://www.sosh.fr/ "},"inApp":"facture/c-mob-1"}""").dataString)
        assertEquals("market://details?id=com.example.other", opened("""{"app":{"urlScheme":"com.example.other"},"browser":{"url":"https://www.sosh.fr/"}}""").dataString)
        assertEquals(Intent.ACTION_CALL to "tel:3976", opened("""{"phone":{"phoneNumber":" 3976 "}}""").let { it.action to it.dataString })
        assertEquals(Intent.ACTION_SENDTO to "mailto:aide@sosh.fr", opened("""{"mail":"aide@sosh.fr"}""").let { it.action to it.dataString })
    }
}
