/*
 * Creates location requests and registers them. Each added request has its listeners attached to
 * the location and activity providers it needs, and gets an optional timeout scheduled on its
 * timer. The request set is shared with ClientRequestCallback, which removes an entry and detaches
 * its listeners when the request finishes.
 */
package app.location.client

import alerting.log.LogUtils
import android.os.Looper
import app.activityrecognition.ActivityInformationProvider
import locationprovider.LocationSourceManager

class LocationClient(
    internal val locationInformationProvider: LocationSourceManager,
    internal val activityInformationProvider: ActivityInformationProvider
) {

    internal val requests: MutableSet<LocationRequest> = mutableSetOf()


    fun createRequest(
        duration: Long?,
        accuracy: Int?,
        activity: Boolean,
        looper: Looper?,
        callback: LocationRequest.LocationRequestCallback?
    ): LocationRequest {
        return LocationRequest(duration, accuracy, activity, looper, ClientRequestCallback(callback, this))
    }

    fun addRequest(locationRequest: LocationRequest) {
        // add returns false for a request already in the set, so adding it again attaches no
        // listeners and schedules no second timeout.
        if (requests.add(locationRequest)) {
            LogUtils.logInfo("LocationClient","Did add request $locationRequest")

            if (locationRequest.accuracy != null) {
                locationInformationProvider.addCallback(locationRequest.locationUpdateListener)
            }
            if (locationRequest.activity) {
                activityInformationProvider.addCallback(locationRequest.activityUpdateListener)
            }
            val duration = locationRequest.duration
            LogUtils.logInfo("LocationRequest", "Will start $locationRequest timer with $duration")
            // A null, zero or negative duration means no timeout, and the request then ends only
            // through its updates or cancel.
            if (duration != null && duration > 0L) {
                locationRequest.timer.schedule(RequestTimerTask(locationRequest), duration)
            }
        }
    }


}
