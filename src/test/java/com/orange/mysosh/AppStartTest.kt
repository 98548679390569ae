package com.orange.mysosh

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import app.util5.putBoolean2
import app.util5.putString2
import backend.Tls
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: the Application named in the manifest runs, then the launcher activity (or the activity class
 * of -Dstart.activity, after the ones it names before it, with the extras of -Dstart.extras; -Dstart.link hands it a deep link) with the backend stand-in running; each activity
 * the app starts is followed, and the one left on screen is printed with its visible texts and drawn to
 * target/start/<activity>.png. -Dstart.seconds: time the app runs on each screen (default 3).
 * -Dstart.remoteConfig=<JSON file>: the remote-config values the app's fetches bring (e.g. application_status).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private lateinit var app: Application
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        app = ApplicationProvider.getApplicationContext()
        backend = Backend.start(app.getString(R.string.baseURL))
        System.getProperty("start.consent")?.takeIf { it.isNotBlank() }?.let { app.putString2("allow_data_collectEQ1", it) }
        // the notification onboarding (NotifPanelActivity, asked once the opt-in is answered) was answered before, unless -Dstart.notifPanel=ask
        if (System.getProperty("start.notifPanel") != "ask") app.putBoolean2("notification_panel_10_8_2", true)
        System.getProperty("start.login")?.takeIf { it.isNotBlank() }?.let { signIn(it, System.getProperty("start.password", "")) }
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun start() {
        assertEquals(SoshApplication::class.java, app.javaClass)
        System.getProperty("start.remoteConfig")?.takeIf { it.isNotBlank() }?.let { remoteConfig(File(it).readText()) }
        // A deep link reaches the running launcher as a new intent with the link as its data, as on a device.
        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        // -Dstart.activity=A,B: A is the way to B (e.g. the page that loads what B reads from the session)
        startActivities().dropLast(1).forEach { launch(Intent().setClassName(app.packageName, it)) }
        shadowOf(app).clearNextStartedActivities()
        var activity = launch(startIntent(), link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) })
        repeat(8) {
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: return@repeat
            // (a system screen, e.g. the permission request of the trust screen, is not followed)
            if (next.component == null && (next.`package` == null || app.packageManager.resolveActivity(next, 0) == null)) return@repeat
            // A new task that clears its task ends the screens started before it.
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) shadowOf(app).clearNextStartedActivities()
            activity = launch(next)
        }
        val texts = mutableListOf<String>()
        collectTexts(activity.window.decorView, texts)
        println("START activity: ${activity.javaClass.name}")
        texts.forEach { println("START text: $it") }
        val shot = screenshot(activity)
        println("START screenshot: ${shot.absolutePath}")
        assertNotNull(activity.window.decorView)
    }

    /** Hands the remote-config stand-in the values of a JSON object (nested objects as their JSON text). */
    private fun remoteConfig(json: String) {
        val values = JSONObject(json)
        Firebase.remoteConfig.setFetchedValues(values.keys().asSequence().associateWith { values.get(it).toString() })
    }

    private fun startIntent(): Intent {
        startActivities().lastOrNull()?.let { name ->
            return Intent().setClassName(app.packageName, name).apply { startExtras(this) }
        }
        return app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
    }

    private fun startActivities() = System.getProperty("start.activity").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /** -Dstart.extras=name=value;name2:int=5;name3:bool=true;name4:enum=a.B.C: the extras the started activity's code reads. */
    private fun startExtras(intent: Intent) {
        System.getProperty("start.extras")?.split(';')?.filter { it.contains('=') }?.forEach { pair ->
            val (key, value) = pair.split('=', limit = 2)
            when {
                key.endsWith(":int") -> intent.putExtra(key.removeSuffix(":int"), value.toInt())
                key.endsWith(":bool") -> intent.putExtra(key.removeSuffix(":bool"), value.toBoolean())
                // name:enum=<enum class>.<constant>: a Serializable enum constant
                key.endsWith(":enum") -> intent.putExtra(key.removeSuffix(":enum"),
                    Class.forName(value.substringBeforeLast('.')).enumConstants.first { (it as Enum<*>).name == value.substringAfterLast('.') } as java.io.Serializable)
                else -> intent.putExtra(key, value)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent, newIntent: Intent? = null): Activity {
        val target = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        println("START launching: $target ${intent.data ?: ""}")
        val cls = Class.forName(target) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        newIntent?.let { controller.newIntent(it) }
        val activity = controller.get()
        // The main looper's clock and the wall clock run together, so answers from the network threads come in.
        repeat(System.getProperty("start.seconds", "3").toInt() * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        return activity
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is RootForTest) collectSemantics(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }

    private fun collectSemantics(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) texts += it.text }
        node.children.forEach { collectSemantics(it, texts) }
    }

    private fun screenshot(activity: Activity): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val file = File("target/start/${activity.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * -Dstart.login/-Dstart.password: the start of a user signed in before, through the sign-in library's own view
     * models against the sign-in servers' stand-in (HTTPS on the port of the LOCAL platform). -Dstart.consent:
     * the measurement opt-in answered before (ENABLED or DISABLED).
     */
    private fun signIn(login: String, password: String) {
        Tls.trustSelf()
        backend.listenTls(28643)
        val intent = Intent(app, androidx.activity.ComponentActivity::class.java).putExtra("login", login)
        val host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java, intent).setup().get()
        val models = androidx.lifecycle.ViewModelProvider(host, com.orange.authentication.manager.ServiceLocator.getViewModelFactory())
        val signIn = models[com.orange.authentication.manager.SignInViewModel::class.java]
        models[com.orange.authentication.manager.PasswordSignInViewModel::class.java].apply {
            passwordState.observe(host) { if (it is com.orange.authentication.manager.EitherValue.Left) signIn.signIn(it.first!!) }
            submitPassword(password)
        }
        repeat(100) {
            if (signIn.getSignInResult().value != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        println("START signed in: ${signIn.getSignInResult().value is com.orange.authentication.manager.EitherValue.Left}")
    }
}
