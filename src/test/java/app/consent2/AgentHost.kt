package app.consent2

import android.Manifest.permission.*
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.orange.care.core.ui.panel.EqualOneOptInActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import zalveren.ZalveRenConnector
import java.time.Duration

/**
 * The app's start with the measurement agent running as on a device: bound services run (the agent's kernel lives in
 * EQualOneService, which the Application binds) and the install-time permissions the kernel checks are held. Call
 * [runBoundServices] before the Application is created (@BeforeClass).
 */
object AgentHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun runBoundServices() { System.setProperty("robolectric.bindRealServices", "true") }

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The agent's own data-collection setting. */
    fun agentCollects() = app.getSharedPreferences("com.v3d.vallelix.user_prefs", 0).getBoolean("data_collect_enabled", false)

    /** The launcher, then each screen the app starts, up to the opt-in; waits until the agent's kernel has started. */
    @Suppress("UNCHECKED_CAST")
    fun optIn(): EqualOneOptInActivity {
        shadowOf(app).grantPermissions(INTERNET, WAKE_LOCK, ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        while (activity !is EqualOneOptInActivity) {
            idle(3)
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        for (i in 1..30) if (ZalveRenConnector.getSessionState() == 0) idle(1)
        return activity
    }
}
