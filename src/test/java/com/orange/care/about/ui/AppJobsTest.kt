package com.orange.care.about.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.webkit.WebView
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.util5.getInt2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.account.ui.profile.ProfileActivity
import com.orange.care.applications.ui.ApplicationSynthesisActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.rating.RatingActivity
import com.orange.care.core.ui.settings.SettingsEditAppearanceActivity
import com.orange.care.core.ui.settings.SettingsFragmentActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The partner apps and the about, settings and rating screens, from the account tab, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    private val backend = HomeStart.backend().also { HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() = backend.stop()

    private fun <A : Activity> shows(a: A, vararg shown: String): A { await(seen = { texts(a) }) { texts(a).takeIf { it.containsAll(shown.toList()) } }; return a }
    private fun tap(a: Activity, text: String) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); HomeStart.tap(a, text) }
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity
    /** The account tab as the bottom navigation opens it; an item of it opens its screen. */
    private fun <A : Activity> fromAccount(item: String, cls: Class<A>) = shows(launch(ProfileActivity::class.java, (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).profile(app)), item)
        .let { tap(it, item); Robolectric.buildActivity(cls, started(it)).setup() }

    @Test
    fun aboutShowsTheVersionLegalMentionsTermsAndAccessibility() {
        val about = shows(fromAccount("À propos", AboutFragmentActivity::class.java).get(), "Version : 12.12.0 buildNumber 13762")
        tap(about, "Mentions légales")
        shows(about, "Éditeur", "Cette application est éditée par votre opérateur.", "Hébergement")
        about.supportFragmentManager.popBackStackImmediate()
        tap(about, "Conditions générales d'utilisation")
        await { about.findViewById<WebView>(R.id.about_condition_webview)?.let { shadowOf(it).lastLoadedUrl } }.let { assertEquals("file:///android_asset/cgu.html", it) }
        about.supportFragmentManager.popBackStackImmediate()
        tap(about, "Accessibilité")
        await { texts(about).firstOrNull { "accessibilité (RGAA)" in it } }
    }

    @Test
    fun darkThemeIsChosenAndTheSettingsShowIt() {
        val settings = fromAccount("Paramètres de l'application", SettingsFragmentActivity::class.java)
        shows(settings.get(), "Recevoir les notifications", "Selon le réglage du téléphone")
        tap(settings.get(), "Modifier l'apparence")
        val appearance = shows(launch(SettingsEditAppearanceActivity::class.java, started(settings.get())), "Mode sombre", "Mode clair")
        tap(appearance, "Mode sombre")
        tap(appearance, "Valider")
        assertEquals(1, app.getInt2(0, "dark_theme_mode"))
        shows(settings.pause().resume().get(), "Mode sombre")
    }

    @Test
    fun ratingOpensTheStorePageOrTheSurvey() {
        val account = shows(launch(ProfileActivity::class.java, (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).profile(app)), "Noter l'application")
        tap(account, "Noter l'application")
        assertEquals("market://details?id=com.example.brandapp", started(account).dataString)
        FirebaseRemoteConfig.getInstance().run { setFetchedValues(mapOf("help_survey_url" to "https://avis.example/questionnaire")); fetchAndActivate() }
        val rating = shows(launch(RatingActivity::class.java, LinkCatalog.getInAppIntent(app, "/notation")!!), "Noter l'application", "Donner mon avis")
        tap(rating, "Donner mon avis")
        assertEquals("https://avis.example/questionnaire", started(rating).dataString)
    }

    @Test
    fun partnerAppIsLaunchedWhenInstalledElseItsStorePageOpens() {
        val tv = ComponentName("com.example.tv", "com.example.tv.Main")
        shadowOf(app.packageManager).apply { addActivityIfNotPresent(tv); addIntentFilterForActivity(tv, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }) }
        val apps = shows(fromAccount("Applications", ApplicationSynthesisActivity::class.java).get(), "Les essentiels", "Cloud", "TV")
        tap(apps, "TV")
        assertEquals(tv, started(apps).component)
        tap(apps, "Cloud")
        assertEquals("market://details?id=com.example.cloud", started(apps).dataString)
        await { backend.calls.firstOrNull { it.path == "api/api.php/stats" && "store" in it.body } }
        // the store tells the app of an install it referred: counted as installed
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", "com.example.cloud"))
        await { backend.calls.firstOrNull { it.path == "api/api.php/stats" && "installed" in it.body } }
    }

    @Test
    fun notificationsOffOnThePhoneAreTurnedOnThroughItsSettings() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val settings = shows(fromAccount("Paramètres de l'application", SettingsFragmentActivity::class.java).get(), "Recevoir les notifications")
        tap(settings, "Recevoir les notifications")
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.about_notifications_dialog_activate_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = generateSequence { shadowOf(settings).nextStartedActivity }.first { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }
        assertEquals(app.packageName, asked.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
