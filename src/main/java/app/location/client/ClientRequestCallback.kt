/*
 * Wraps a caller's optional request callback. Progress updates are logged and passed straight
 * through. The finish event first detaches the request from the client's request set and from its
 * providers. It then delivers the result on the request's looper thread when that thread is alive,
 * and otherwise on the calling thread.
 */
package app.location.client

import alerting.log.LogUtils
import com.v3d.abstractgls.activity.ActivityInformation
import locationprovider.LocationFix

internal class ClientRequestCallback(
    private val callback: LocationRequest.LocationRequestCallback?,
    private val client: LocationClient
) : LocationRequest.LocationRequestCallback() {

    override fun onActivityInformation(activityInformation: ActivityInformation) {
        alerting.log.LogUtils.logVerbose("LocationClient", "onNewActivityInformation($activityInformation)")
        callback?.onActivityInformation(activityInformation)
    }

    override fun onLocationInformation(previousInformation: LocationFix?, currentInformation: LocationFix?) {
        alerting.log.LogUtils.logVerbose("LocationClient","onNewLocationInformation($previousInformation, $currentInformation)")
        callback?.onLocationInformation(previousInformation, currentInformation)
    }

    override fun onRequestFinished(locationRequest: LocationRequest, locationInformation: LocationFix?, activityInformation: ActivityInformation?) {
        // remove returns false when the request is not in the set, so a second finish, or one for
        // a request that was never added, does nothing.
        if (client.requests.remove(locationRequest)) {
            client.locationInformationProvider.removeCallback(locationRequest.locationUpdateListener)
            if (locationRequest.activity) {
                client.activityInformationProvider.removeCallback(locationRequest.activityUpdateListener)
            }
            alerting.log.LogUtils.logVerbose("LocationClient","onRequestFinished($locationRequest, $locationInformation, $activityInformation) to $callback")

            val looper = locationRequest.looper
            // A looper whose thread has ended cannot run posted work, so in that case the callback
            // is called directly on the current thread.
            if (looper != null && looper.thread.isAlive) {
                LogUtils.logVerbose("LocationClient", "Looper is alive")
                val handler = android.os.Handler(looper)
                handler.post(RequestFinishedRunnable(callback, locationRequest, locationInformation, activityInformation))
            } else {
                callback?.onRequestFinished(locationRequest, locationInformation, activityInformation)
            }
        }
    }

}
