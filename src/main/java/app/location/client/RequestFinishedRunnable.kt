package app.location.client

import com.v3d.abstractgls.activity.ActivityInformation
import locationprovider.LocationFix

/**
 * Tells the caller's callback, on the caller's looper, that a location request has finished.
 */
internal class RequestFinishedRunnable(
    private val callback: LocationRequest.LocationRequestCallback?,
    private val request: LocationRequest,
    private val locationInformation: LocationFix?,
    private val activityInformation: ActivityInformation?
) : Runnable {
    override fun run() {
        callback?.onRequestFinished(request, locationInformation, activityInformation)
    }
}
