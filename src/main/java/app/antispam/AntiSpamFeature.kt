/*
 * Keeps anti-spam preferences under the "AntiSpam" prefs name, with an enabled flag, a label that
 * must be set before it is read, and a shared nullable instance. Its nested helper stores the
 * overlay switch and enables or disables the overlay receiver to match.
 */
package app.antispam

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.settings.MigratingPrefs
import com.orange.care.antispam.overlay.OdOverlayModeBroadcastReceiver

class AntiSpamFeature(context: Context) : MigratingPrefs(context) {
    override fun getPrefsName() = "AntiSpam"

    var enabled = false
    lateinit var label: String

    object OverlaySettings {
        // Enregistre l'état de l'overlay et active ou désactive son receiver
        fun setOverlayEnabled(applicationContext: Context, isEnabled: Boolean) {
            app.overlay.OverlaySettings.getInstance(applicationContext).putBoolean("isOverlayEnabled", isEnabled)
            app.overlay.OverlaySettings.getInstance(applicationContext).putLong(10_000L, "endCallAutoDismissDelay")

            val name = ComponentName(applicationContext, OdOverlayModeBroadcastReceiver::class.java)
            val state = if (isEnabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            // DONT_KILL_APP changes the receiver's enabled state without stopping the app's
            // running process.
            applicationContext.packageManager.setComponentEnabledSetting(name, state, PackageManager.DONT_KILL_APP)
        }
    }

    companion object {
        var instance: AntiSpamFeature? = null
    }
}
