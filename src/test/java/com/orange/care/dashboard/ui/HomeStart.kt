package com.orange.care.dashboard.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import backend.Tls
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.PasswordSignInViewModel
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInViewModel
import com.orange.mysosh.R
import session.AppSession
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home tests' host: the backend stand-in where the app looks for it, a signed-in user, the screen's texts. */
object HomeStart {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Listens on the app's base URL and the sign-in platform's port (waits while another run holds them). */
    fun backend(): Backend {
        Tls.trustSelf()
        return Backend.start(app.getString(R.string.baseURL)).listenTls(28643)
    }

    /** Signs in with the password through the sign-in library's own view models. */
    fun signIn(login: String, password: String) {
        val intent = Intent(app, ComponentActivity::class.java).putExtra("login", login)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        val models = ViewModelProvider(activity, ServiceLocator.getViewModelFactory())
        val form = models[PasswordSignInViewModel::class.java]
        val signIn = models[SignInViewModel::class.java]
        form.passwordState.observe(activity, Observer { if (it is EitherValue.Left) signIn.signIn(it.first!!) })
        form.submitPassword(password)
        await { signIn.getSignInResult().value as? EitherValue.Left }
        // what the app's sign-in listener then does (AuthenticationManager.signIn): the session's data is dropped
        AppSession.clear()
        AppSession.refreshAll()
    }

    /** The home screen's intent, as the app's intent builder makes it. */
    fun home(): Intent = (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardHome(app)

    /** The remote configuration's application status (null: none), as the next fetch brings it. */
    fun remoteStatus(json: String?) = FirebaseRemoteConfig.getInstance().run {
        setFetchedValues(json?.let { mapOf("application_status" to it) } ?: emptyMap())
        fetchAndActivate()
    }

    fun <T> await(seconds: Int = 20, seen: () -> Any? = { null }, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // the app's clock moves on with the wait (animations, delays)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer: ${seen()}")
    }

    fun <A : Activity> launch(cls: Class<A>, intent: Intent): A = Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get()

    /** Waits until the activity shows all these texts. */
    fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    /** Camille's box page (c-box-1), as the home's box tab and then its "Ma Livebox" card open it. */
    fun boxPage(): Activity {
        // frames come as the clock moves on (await), as a display's do: by default Robolectric draws the next
        // frame at once, so the page's endless loading animations would keep the main looper from idling
        ShadowChoreographer.setPaused(true)
        val home = start(home())
        shows(home, "Box Fibre")
        tap(home, "Box Fibre")
        shows(home, "Ma Livebox")
        click(home, "Ma Livebox")
        return start(shadowOf(home).nextStartedActivity)
    }

    /** Starts the activity the intent names (as the app's startActivity would). */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * Closes the screens launched here and lets their last frames run: Compose's frame dispatcher outlives
     * a test, and a frame still asked for when the next test starts would leave it waiting for good.
     */
    fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        screens.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The visible texts of the activity's views and Compose semantics. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The visible texts under this root view (a dialog's or a bottom sheet's window). */
    fun texts(root: View): List<String> = mutableListOf<String>().also { collect(root, it) }

    /** Lays out the activity's Compose roots, as a device's draw pass does first (nothing draws under Robolectric). */
    fun layOut(activity: Activity) = layOut(activity.window.decorView)

    /** Lays out the Compose roots under this root view (a dialog's or a bottom sheet's window). */
    fun layOut(view: View) {
        if (view is RootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    /** Clicks the Compose node showing (or described by) this text (or its nearest clickable parent), as a tap does. */
    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /** Clicks the Compose node showing this text under this root view (a dialog's or a bottom sheet's window). */
    fun click(root: View, text: String) {
        var node = find(root, text)
        while (SemanticsActions.OnClick !in node.config) node = node.parent ?: throw AssertionError("$text: nothing to click")
        node.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Touches the middle of the Compose node showing this text, as a finger does (for a node whose
     * semantics click is not the one its touch runs); the node must lie on the screen.
     */
    fun touch(activity: Activity, text: String) {
        layOut(activity)
        fun find(view: View): Pair<View, SemanticsNode>? = when {
            view is RootForTest -> node(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { view to it }
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val (view, node) = find(activity.window.decorView) ?: throw AssertionError("no $text")
        val at = node.boundsInRoot.center
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            SystemClock.uptimeMillis().let { view.dispatchTouchEvent(MotionEvent.obtain(it, it, action, at.x, at.y, 0)) }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Types into the Compose text field showing this label (its nearest editable parent), as the keyboard does. */
    fun type(activity: Activity, label: String, text: String) {
        var node = find(activity.window.decorView, label)
        while (SemanticsActions.SetText !in node.config) node = node.parent ?: throw AssertionError("$label: no text field")
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(root: View, text: String): SemanticsNode {
        fun find(view: View): SemanticsNode? = when {
            view is RootForTest -> node(view.semanticsOwner.unmergedRootSemanticsNode, text)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(root) ?: throw AssertionError("no $text")
    }

    /** Taps the view showing this text (its nearest clickable parent). */
    fun tap(activity: Activity, text: String) {
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view = find(activity.window.decorView) ?: throw AssertionError("no $text")
        while (!view.isClickable) view = view.parent as? View ?: throw AssertionError("$text: nothing to tap")
        view.performClick()
    }

    private fun node(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it == text } == true) node
        else node.children.firstNotNullOfOrNull { node(it, text) }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is RootForTest) semantics(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun semantics(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) texts += it.text }
        node.children.forEach { semantics(it, texts) }
    }
}
