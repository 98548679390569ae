package app.equipment2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.orange.mysosh.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import analytics4.AnalyticsTracker
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import org.robolectric.annotation.Config
import backend.Backend
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.equipment.ui.securitykey.qrcode.WifiQrCodeActivity
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The box, from Camille's home: the box card opens the box page, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
class BoxPageJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        AnalyticsTracker.enabled = true // the user's consent: the page's taps are tracked
    }

    @After
    fun stop() {
        HomeStart.close()
        backend.stop()
        AnalyticsTracker.enabled = false
    }


    @Test
    fun boxPageShowsItsStatusAndSharesTheWifi() {
        val page = HomeStart.boxPage()
        shows(page, "Livebox 6 - Fibre connectée", "Carte de vos équipements", "3 équipements connectés", "Activé ")
        HomeStart.click(page, "Partage wifi")
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("care_internet Partage wifi")) // EnableWifiShareAction
        val sheet = await(seen = { texts(page) }) { ShadowDialog.getLatestDialog()?.window?.decorView }
        await(seen = { texts(sheet) }) { texts(sheet).takeIf { it.containsAll(listOf("Livebox-A1B2", "vQ7rT2mX9kLp", "Générer un QR code")) } }
        // its QR code, as a phone's camera reads it: the Wi-Fi network of the first band
        HomeStart.click(sheet, "Générer un QR code")
        assertEquals("WIFI:S:Livebox-A1B2;T:WPA2;P:vQ7rT2mX9kLp;;", qrText(start(shadowOf(page).nextStartedActivity)))
    }

    private fun qrText(qr: Activity): String {
        val image = (qr.findViewById<ImageView>(R.id.fragmentPridaLorIvQrCode).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
    }

    @Test
    fun wifiQrCodeEscapesTheNameAndPasswordSigns() {
        val intent = Intent(HomeStart.app, WifiQrCodeActivity::class.java)
            .putExtra("ssid", "Maison;Bas").putExtra("securityMode", "WPA2").putExtra("securityKey", "a:b,c\\d")
        assertEquals("WIFI:S:Maison\\;Bas;T:WPA2;P:a\\:b\\,c\\\\d;;", qrText(start(intent)))
    }

    @Test
    @Config(qualifiers = "h1600dp") // the card on the screen, to be touched
    fun devicesCardOpensTheMapOfTheHomeNetwork() {
        val page = HomeStart.boxPage()
        shows(page, "Carte de vos équipements")
        HomeStart.touch(page, "Carte de vos équipements")
        // StatusLinkAction: tracked, then mlb/map/c-box-1, the web view of the box's map (its external id)
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("care_internet_piloter_elbedex Carte de vos équipements"))
        val map = shadowOf(page).nextStartedActivity
        assertEquals(WebViewTunnelActivity::class.java.name, map.component!!.className)
        val url = map.getStringExtra("bundle_url")!!
        assertTrue(url, Uri.parse(url).path!!.endsWith("/cfs-box-1")) // the link's source is added as a query
    }

    @Test
    fun boxRestartsFromTestAndRepair() {
        val page = HomeStart.boxPage()
        // the box's status first: a tap while it still loads opens the "Connexion en cours" sheet
        shows(page, "Tester et dépanner", "Livebox 6 - Fibre connectée")
        HomeStart.click(page, "Tester et dépanner")
        // the tap is tracked (TestAndRepairAction) before the sheet opens on a connected box
        assertTrue(FirebaseEvents.logged.toString(), FirebaseEvents.logged.contains("care_internet Tester et dépanner"))
        val sheet = await(seen = { texts(page) }) { ShadowDialog.getLatestDialog()?.window?.decorView }
        await(seen = { texts(sheet) }) { texts(sheet).takeIf { "Redémarrer votre elbedex" in it } }
        HomeStart.click(sheet, "Redémarrer votre elbedex")
        val reboot = start(shadowOf(page).nextStartedActivity)
        shows(reboot, "Redémarrer votre box à distance", "Durée estimée : 1 minute")
        HomeStart.click(reboot, "Redémarrer ma box")
        shows(reboot, "Redémarrage en cours…", "Temps restant : environ 1 minutes")
        // 30 s before the expected minute, the box's internet is asked again: it is back, the restart is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        shows(reboot, "Votre box a bien redémarré")
        assertEquals("cfs-box-1", backend.calls.single { it.path == "api/res/restricted/v1/device/reboot" }.header("cfsid"))
    }
}
