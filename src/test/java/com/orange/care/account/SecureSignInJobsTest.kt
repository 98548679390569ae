package com.orange.care.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.managemeans.ManageMeansActivity
import com.orange.authentication.manager.passkey.promotion.PromotionPassKeyWebViewFragment
import com.orange.care.account.ui.account.AccountSecureAuthentDisconnectedFeedbackActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import app.auth2.AuthenticationManager
import app.config4.UrlResolver
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/** The secure sign-in settings from the profile's "Connexion sécurisée", Camille signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SecureSignInJobsTest {
    private lateinit var backend: Backend
    private val activated = """{"loginId": "camille.martin@example.org", "mobileConnect": {"isActivated": true, "title": "Désactiver",
        "isEnforcedAuthentication": false, "@controls": {"authentication:modifyMobileConnect": {"title": "Modifier votre code", "link": {"webview": {"url": "http://localhost:28642/web/account/mobile-connect"}}}}}}"""

    @Before
    fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() = backend.stop()

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { HomeStart.layOut(activity); activity.takeIf { texts(it).containsAll(shown.toList()) } }

    /** Presses the Compose text as a finger does: its buttons' outer `.clickable {}` takes a semantics click, the tap reaches the button. */
    private fun press(activity: Activity, text: String, root: View = activity.window.decorView) {
        HomeStart.layOut(root)
        fun find(view: View): Pair<View, SemanticsNode>? = when (view) {
            is RootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
                .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }?.let { view as View to it }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val (view, node) = find(root) ?: throw AssertionError("no $text")
        val at = node.boundsInRoot.center
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(from: Activity): Activity = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component != null }
        .let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }

    /** Home -> tab "Compte" -> "Connexion sécurisée". */
    private fun secure(vararg shown: String): Activity {
        val home = HomeStart.launch(DashboardActivity::class.java, HomeStart.home())
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).run { selectedItemId = menu.getItem(4).itemId }
        return shows(open(shows(open(home), "Connexion sécurisée").also { HomeStart.tap(it, "Connexion sécurisée") }), *shown)
    }

    @Test
    fun mobileConnectActivationOpensTheSignInMeansScreenAndSaysHowItEnded() {
        val secure = secure("Mobile Connect", "Désactivé", "Activer")
        val reads = { backend.calls.count { it.method == "GET" && it.path.endsWith("account/authentication") } }
        val before = reads()
        // the sign-in service's own screen (not rebuilt here) answers each launch: cancelled, then done
        for ((code, said) in listOf(Activity.RESULT_CANCELED to "Activation de Mobile Connect annulée", 10 to "Activation de Mobile Connect effectuée avec succès")) {
            press(secure, "Activer")
            val means = generateSequence { shadowOf(secure).nextStartedActivityForResult }.first { it.intent.component?.className == ManageMeansActivity::class.java.name }
            assertEquals("ACTIVATE_MC", means.intent.getStringExtra("means_action"))
            shadowOf(secure).receiveResult(means.intent, code, Intent().putExtra("EXTRA_ACTION", "ACTIVATE_MC"))
            shows(secure, said)
        }
        // done: the settings are read again
        assertEquals(before + 1, reads())
        press(secure, "Modifier votre mot de passe")
        assertEquals("EDIT_PASSWORD", generateSequence { shadowOf(secure).nextStartedActivityForResult }.first().intent.getStringExtra("means_action"))
    }

    @Test
    fun enforcedSecurityIsSentThenTheAccountSignsInAgain() {
        backend.write("u1", "api/account/authentication", JsonParser.parseString(activated))
        val secure = secure("Utilisé par défaut", "Sécurité renforcée", "Non")
        // the code is changed on the sign-in service's page, in the app's web view
        press(secure, "Modifier votre code")
        assertTrue(generateSequence { shadowOf(secure).nextStartedActivity }.firstNotNullOf { it.getStringExtra("bundle_url") }.startsWith("http://localhost:28642/web/account/mobile-connect"))
        // refused (the server keeps no settings): the screen says so
        backend.delete("u1", "api/account/authentication")
        HomeStart.click(secure, "Non")
        shows(secure, "La modification de la Sécurité renforcée a échoué. Merci de réessayer plus tard.")
        backend.write("u1", "api/account/authentication", JsonParser.parseString(activated))
        HomeStart.click(secure, "Non")
        // enforced: kept with the other settings, and the account is asked to sign in again
        await { shadowOf(secure).nextStartedActivity?.takeIf { it.component?.className == AccountSecureAuthentDisconnectedFeedbackActivity::class.java.name } }
        val mobileConnect = backend.read("u1", "api/account/authentication").asJsonObject["mobileConnect"].asJsonObject
        assertEquals(true to "Désactiver", mobileConnect["isEnforcedAuthentication"].asBoolean to mobileConnect["title"].asString)
    }

    /** Outside the Sosh theme the settings draw the app-authentication block: its button, "Découvrir" and the deactivation's
     *  "Oui" open the sign-in library's means screen for the passkey (ACTIVATE_AOM / DEACTIVATE_AOM). */
    @Test
    fun appAuthenticationButtonsOpenThePasskeyMeansScreen() {
        UrlResolver.useSoshTheme = false
        fun means(secure: Activity) = generateSequence { shadowOf(secure).nextStartedActivityForResult }
            .first { it.intent.component?.className == ManageMeansActivity::class.java.name }.intent.getStringExtra("means_action")
        fun settings(activated: Boolean, control: String) = JsonParser.parseString("""{"loginId": "camille.martin@example.org",
            "authnByApp": {"isActivated": $activated, "@controls": {"authentication:$control": {"title": "Clé mobile"}}}}""")
        try {
            backend.write("u1", "api/account/authentication", settings(false, "activateAuthnByApp"))
            val off = secure("S'identifier avec votre mobile", "Désactivé", "Clé mobile", "Découvrir")
            press(off, "Clé mobile")
            assertEquals("ACTIVATE_AOM", means(off))
            press(off, "Découvrir")
            assertEquals("ACTIVATE_AOM", means(off))
            backend.write("u1", "api/account/authentication", settings(true, "desactivateAuthnByApp"))
            val on = secure("S'identifier avec votre mobile", "Utilisé par défaut", "Clé mobile")
            press(on, "Clé mobile")
            // the question is a dialog window of its own
            val question = await { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { "Oui" in texts(it) } }
            assertTrue("Souhaitez-vous désactiver l'identification avec votre mobile ?" in texts(question))
            press(on, "Oui", question)
            assertEquals("DEACTIVATE_AOM", means(on))
        } finally {
            UrlResolver.useSoshTheme = true
        }
    }

    /** The passkey activation: under the Sosh theme the settings draw no app-authentication block, so nothing here starts it;
     *  the sign-in library's contract (as the app's launchers use it) opens its first screen, the activation's web view. */
    @Test
    fun passkeyActivationOpensItsWebViewScreenWhosePageCanDecline() {
        val secure = secure("Mobile Connect", "Mot de passe")
        assertFalse(texts(secure).contains("S'identifier avec votre mobile"))
        val identity = AuthenticationManager.instance!!.getCurrentIdentity()!!
        val means = Robolectric.buildActivity(ManageMeansActivity::class.java, ManageAuthMean().createIntent(secure,
            ManageAuthMean.AuthMeansActivation(identity, ManageAuthMean.AuthMeansAction.ACTIVATE_AOM))).setup().get()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val web = await { all(means.supportFragmentManager).firstOrNull { it is PromotionPassKeyWebViewFragment && it.isResumed } }
        val view = web.requireView().findViewById<WebView>(com.orange.authentication.manager.R.id.web_view)
        // the page's "ignore" (its Android.ignore) closes the activation as cancelled, for the settings to say so
        (shadowOf(view).getJavascriptInterface("Android") as PromotionPassKeyWebViewFragment.PromotionActions).ignore("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Triple(true, Activity.RESULT_CANCELED, "ACTIVATE_AOM"), Triple(means.isFinishing, shadowOf(means).resultCode, shadowOf(means).resultIntent.getStringExtra("EXTRA_ACTION")))
    }

    /** The app-authentication block's means screen, once done, has the settings read again. */
    @Test
    fun passkeyMeansScreenDoneReloadsTheSettings() {
        UrlResolver.useSoshTheme = false
        try {
            backend.write("u1", "api/account/authentication", JsonParser.parseString("""{"loginId": "camille.martin@example.org",
                "authnByApp": {"isActivated": false, "@controls": {"authentication:activateAuthnByApp": {"title": "Clé mobile"}}}}"""))
            val secure = secure("S'identifier avec votre mobile", "Clé mobile")
            val reads = { backend.calls.count { it.method == "GET" && it.path.endsWith("account/authentication") } }
            val before = reads()
            for (code in listOf(Activity.RESULT_CANCELED, 10)) {
                press(secure, "Clé mobile")
                val means = generateSequence { shadowOf(secure).nextStartedActivityForResult }.first { it.intent.component?.className == ManageMeansActivity::class.java.name }
                shadowOf(secure).receiveResult(means.intent, code, Intent().putExtra("EXTRA_ACTION", "ACTIVATE_AOM"))
            }
            await { reads().takeIf { it > before } }
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } // a second read would come by now
            assertEquals(before + 1, reads())
        } finally {
            UrlResolver.useSoshTheme = true
        }
    }
}
