package app.auth2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.orange.authentication.manager.R
import com.orange.authentication.manager.signin.SignInActivity
import com.orange.care.dashboard.ui.DashboardActivity
import backend.Backend
import backend.Tls
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the sign-in tests do as the user and the device: trust the stand-in's certificate, start screens, click, wait. */
object SignInHost {
    /** The backend stand-in on the app's base URL and the sign-in platform's TLS port, its certificate trusted. */
    fun backend(app: Application): Backend {
        Tls.trustSelf()
        return Backend.start(app.getString(com.orange.mysosh.R.string.baseURL)).listenTls(28643)
    }

    /** The status of an API call of the backend stand-in with this cookie. */
    fun get(backend: Backend, path: String, cookie: String?): Int {
        val connection = URL(backend.url() + "/" + path).openConnection() as HttpURLConnection
        cookie?.let { connection.setRequestProperty("Cookie", it) }
        return connection.responseCode
    }

    /** The home screen and sign-in screen reached from the app's start: "S'identifier", then the login given on the form. */
    class SignIn(val home: Activity, val activity: Activity, val host: NavHostFragment)

    fun openSignIn(app: Application, login: String): SignIn {
        var home: Activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (home !is DashboardActivity) home = launch(shadowOf(home).nextStartedActivity)
        click(home.window.decorView, "button_login")
        return enter(home, launch(started(app, SignInActivity::class.java)), login)
    }

    /** The login given on the first form of a sign-in screen the app started. */
    fun enter(home: Activity, signIn: Activity, login: String): SignIn {
        val activity = signIn as androidx.fragment.app.FragmentActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_wassup_host) as NavHostFragment
        val form = await { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<EditText>(R.id.was_sdk_login_editext) }
        form.setText(login)
        form.rootView.findViewById<View>(R.id.was_sdk_login_button_resume)!!.performClick()
        return SignIn(home, activity, host)
    }

    /** The view of the sign-in screen shown once it holds this view id. */
    fun screen(signIn: SignIn, id: Int): View = await { signIn.host.childFragmentManager.primaryNavigationFragment?.view?.takeIf { it.findViewById<View>(id) != null } }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    /** The next activity the app started of this class (skipping the others). */
    fun started(app: Application, cls: Class<*>): Intent {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("${cls.simpleName} not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    /** Clicks the Compose node of this test tag, as a tap does. */
    fun click(root: View, tag: String) {
        val node = find(root, tag) ?: throw AssertionError("no $tag")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, tag: String): SemanticsNode? {
        if (view is RootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode, tag)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), tag)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, tag: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node else node.children.firstNotNullOfOrNull { find(it, tag) }

    fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }
}
