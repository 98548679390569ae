/*
 * Stores each activity update on its request, forwards it to the request's callback, then
 * re-checks whether the request can now finish.
 */
package app.location.client

import app.activityrecognition.ActivityInformationCallback
import com.v3d.abstractgls.activity.ActivityInformation

internal class ActivityUpdateListener(private val request: LocationRequest) : ActivityInformationCallback {
    override fun onActivityInformation(activityInformation: ActivityInformation) {
        request.activityInformation = activityInformation
        request.callback?.onActivityInformation(activityInformation)
        request.update(false)
    }

}
