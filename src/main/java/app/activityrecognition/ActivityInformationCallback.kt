package app.activityrecognition

import app.monitor.Callback2
import com.v3d.abstractgls.activity.ActivityInformation

/**
 * Told the user's current activity (still, walking, in a vehicle ...) whenever it changes.
 */
interface ActivityInformationCallback : Callback2 {
    fun onActivityInformation(activityInformation: ActivityInformation)
}
