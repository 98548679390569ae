package com.orange.care.core.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthenticationManager
import app.util5.getString2
import app.util5.putString2
import backend.Backend
import backend.Tls
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.authentication.manager.signin.SignInActivity
import com.orange.care.core.ui.panel.EqualOneOptInActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.mysosh.R
import com.orange.authentication.manager.R as AuthR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start's routes from the launcher: the splash opens the home screen, the visitor's (its sign-in entry opens
 * sign-in) when signed out and the account's when signed in; the measurement opt-in comes over it until answered
 * and hands back to it; the home screen's tabs open their screens. The test that signs in runs last: the sign-in library
 * keeps its stores for the JVM's life, not the test's.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartNavigationTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: Backend

    @Before
    fun start() { backend = Backend.start(app.getString(R.string.baseURL)) }

    /** Each test's Application is a new process: the sign-in manager of the one before goes with it. */
    @After
    fun stop() {
        backend.stop()
        AuthenticationManager.instance = null
    }

    /** Runs the main looper while the app's network threads answer. */
    private fun run(millis: Long = 2000) = repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        (Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()).also { run() }

    private fun home(): DashboardActivity {
        val splash = open<SplashScreenActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return open(shadowOf(splash).nextStartedActivity)
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun semantics(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { semantics(it) }

    private fun nodes(activity: Activity) = views(activity.window.decorView).filter { it.isShown }
        .filterIsInstance<RootForTest>().flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(activity: Activity) = views(activity.window.decorView).filter { it.isShown }.filterIsInstance<TextView>()
        .map { it.text.toString() } + nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tabs(activity: Activity): BottomNavigationView = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!

    @Test
    fun optInComesOverTheHomeUntilAnsweredAndRecordsTheAnswer() {
        val home = home()
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(EqualOneOptInActivity::class.java.name, request.component!!.className)
        // "Je refuse": recorded; the opt-in hands back to the home screen, which asks no more
        val refused = open<EqualOneOptInActivity>(request)
        refused.findViewById<View>(R.id.equal_one_opt_in_refuse)!!.performClick()
        assertEquals("DISABLED", app.getString2("allow_data_collectEQ1"))
        assertEquals(EqualOneOptInActivity.RESULT_LAUNCHING, shadowOf(refused).resultCode)
        shadowOf(home).receiveResult(request, EqualOneOptInActivity.RESULT_LAUNCHING, null)
        assertTrue(refused.isFinishing && home.isMandatoryScreenDisplayed() && !home.mustDisplayV3D())

        // "J'accepte": the measurement permissions are asked for first; consent is recorded once they are granted
        val accepted = open<EqualOneOptInActivity>(request)
        accepted.findViewById<View>(R.id.equal_one_opt_in_accept)!!.performClick()
        assertEquals("DISABLED", app.getString2("allow_data_collectEQ1"))
        val asked = shadowOf(accepted).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        accepted.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        assertEquals("ENABLED", app.getString2("allow_data_collectEQ1"))
        assertEquals(EqualOneOptInActivity.RESULT_LAUNCHING, shadowOf(accepted).resultCode)
    }

    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** The sign-in servers' stand-in listens on HTTPS with a certificate of its own, which the JVM is told to trust. */
    private fun listenTls() {
        Tls.trustSelf()
        backend.listenTls(28643)
    }

    /** Runs last (see above): it signs in. */
    @Test
    fun signedOutStartOpensTheVisitorsHomeWhoseSignInLeadsToTheAccountsHomeAndItsTabs() {
        app.putString2("allow_data_collectEQ1", "DISABLED")
        val visitor = home()
        assertFalse(AuthenticationManager.instance!!.isAuthenticated())
        assertTrue(texts(visitor).contains("S'identifier"))
        assertEquals(View.GONE, tabs(visitor).visibility)

        // "S'identifier" opens the sign-in library's screens; signed in there, the account's home opens
        nodes(visitor).first { it.config.getOrNull(SemanticsProperties.TestTag) == "button_login" }.config[SemanticsActions.OnClick].action!!()
        listenTls()
        val signIn = open<SignInActivity>(started().first { it.component!!.className == SignInActivity::class.java.name })
        val host = signIn.supportFragmentManager.findFragmentById(AuthR.id.nav_wassup_host) as NavHostFragment
        // the login screen follows the prefill answer, which the sign-in servers' stand-in sends from its own thread
        repeat(20) { if (host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(AuthR.id.was_sdk_login_editext) == null) run(500) }
        host.childFragmentManager.primaryNavigationFragment!!.requireView().run {
            findViewById<EditText>(AuthR.id.was_sdk_login_editext)!!.setText("camille.martin@example.org")
            findViewById<View>(AuthR.id.was_sdk_login_button_resume)!!.performClick()
        }
        run(3000)
        host.childFragmentManager.primaryNavigationFragment!!.requireView().run {
            findViewById<EditText>(AuthR.id.was_sdk_smartauthent_explicit_id_password)!!.setText("Soleil-2024")
            findViewById<View>(AuthR.id.was_sdk_button_confirm)!!.performClick()
        }
        run(5000)
        assertTrue(signIn.isFinishing)
        val account = open<DashboardActivity>(started().last())
        assertTrue(texts(account).toString(), texts(account).contains("Forfait 100 Go"))

        // the next start, signed in, goes straight to the account's home, whose tabs open their screens
        val home = home()
        assertTrue(texts(home).contains("Forfait 100 Go"))
        assertEquals(View.VISIBLE, tabs(home).visibility)
        tabs(home).selectedItemId = tabs(home).menu.getItem(1).itemId
        val shop = open<Activity>(shadowOf(home).nextStartedActivity)
        assertEquals("com.orange.care.shop.ui.ShopActivity", shop.javaClass.name)
        assertTrue(tabs(shop).menu.getItem(1).isChecked)
        tabs(shop).selectedItemId = tabs(shop).menu.getItem(2).itemId
        assertTrue(tabs(open<Activity>(shadowOf(shop).nextStartedActivity)).menu.getItem(2).isChecked)
        tabs(shop).selectedItemId = tabs(shop).menu.getItem(4).itemId
        assertEquals("com.orange.care.account.ui.profile.ProfileActivity", shadowOf(shop).nextStartedActivity.component!!.className)
        tabs(shop).selectedItemId = tabs(shop).menu.getItem(0).itemId
        assertEquals(DashboardActivity::class.java.name, shadowOf(shop).nextStartedActivity.component!!.className)
    }
}
