/*
 * Tracks the user's recognized activity and reports it to registered callbacks, mapping
 * configuration and permission state to a status. ActivityDetector pushes readings into
 * onActivityInfo, which stores a changed value and posts the derived activityRecognition to every
 * callback. stop clears the stored value and posts the fallback status the same way. Callbacks
 * added while running get the current value at once.
 */
package app.activityrecognition

import activity.monitor.ActivityMonitor
import android.Manifest
import android.content.Context
import android.os.Build
import app.activity.detector.ActivityDetector
import app.monitor.ConfigurableMonitor
import com.v3d.abstractgls.activity.ActivityInformation

class ActivityInformationProvider(context: Context) :
    ConfigurableMonitor<ActivityRecognitionSettings, ActivityInformationCallback>(
        context, null
    ),
    ActivityMonitor.ActivityInfoListener {

    val recognitionMonitor = ActivityDetector(context, this)
    var activityInformation: ActivityInformation? = null


    /**
     * Checks run in order, so a null configuration gives UNKNOWN even without permissions, and a
     * disabled one gives SCENARIO_DISABLED before NOT_AVAILABLE.
     */
    val activityRecognition: ActivityInformation
        get() = when {
            configuration == null -> ActivityInformation(ActivityInformation.Status.UNKNOWN)
            !configuration!!.enabled -> ActivityInformation(ActivityInformation.Status.SCENARIO_DISABLED)
            !hasRequiredPermissions() -> ActivityInformation(ActivityInformation.Status.NOT_AVAILABLE)
            else -> activityInformation ?: ActivityInformation(ActivityInformation.Status.UNKNOWN)
        }

    override fun requiredPermissions(): List<String> {
        // From API 29 the platform runtime permission applies; older releases use the Play
        // services permission string.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            listOf(Manifest.permission.ACTIVITY_RECOGNITION)
        } else listOf("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    }

    override fun onActivityInfo(activityInfo: ActivityInformation?) {
        // Equal readings are dropped, so callbacks hear only changes; a null reading after a
        // non-null one still counts as a change.
        if (activityInformation != activityInfo) {
            activityInformation = activityInfo
            post(Runnable { callbacks.forEach { it.onActivityInformation(activityRecognition) } })
        }
    }

    override fun start() {
        recognitionMonitor.start()
    }

    override fun stop() {
        recognitionMonitor.stop()
        // Posts only when a reading was held, so a repeated stop sends nothing.
        if (activityInformation != null) {
            activityInformation = null
            post(Runnable {
                callbacks.forEach { callback ->
                    callback.onActivityInformation(
                        activityRecognition
                    )
                }
            })
        }
    }

    override fun addCallback(callback: ActivityInformationCallback): Boolean {
        val result = super.addCallback(callback)
        // Delivered synchronously on the calling thread, unlike the posted updates.
        if (callbacks.contains(callback) && running) {
            callback.onActivityInformation(activityRecognition)
        }
        return result
    }
}
