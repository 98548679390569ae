/*
 * Handles fused location updates for one search. A fix that passes the accuracy check becomes a
 * UserLocation with a LocationCapture, which is stored on the tracker held as the requester's
 * failureListener. That fix is announced with a USER_LOCATED event and handed to
 * ReverseGeocodeTask to find its address. Each accepted result then stops location updates, so the
 * search ends on its first accurate fix. The tracker's state field is not changed here; the
 * geocoding task sets it when its lookup ends.
 */
package app.garsavio.tasks

import android.content.Context
import android.location.LocationManager
import android.os.AsyncTask
import app.annotation.Events
import events.LocationEvent
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.orange.labs.usagesqualityui.location.LocationCapture
import com.orange.labs.usagesqualityui.location.LocationTracker as LocationRequester
import com.orange.labs.usagesqualityui.location.UserLocation

/**
 * locator is the requester whose updates are stopped, and context is used only for that stop; the
 * address lookup uses the tracker's own context.
 */
class LocationResultCallback constructor(
    private val locator: LocationRequester,
    private val context: Context
) :
    LocationCallback() {
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        locationResult.lastLocation!!.accuracy
        // Returns when the location has no accuracy or its accuracy is not at most 1200. Only a
        // location that reports an accuracy of at most 1200 continues.
        if (!locationResult.lastLocation!!.hasAccuracy() || !(locationResult.lastLocation!!.accuracy <= 1200f)) {
            return
        }
        locationResult.lastLocation!!.hasAccuracy()
        locationResult.lastLocation!!.accuracy
        // Precondition: requestLocation must set failureListener before registering this callback.
        // Otherwise this throws before updates are stopped.
        val listener = locator.failureListener!!
        val lastLocation = locationResult.lastLocation
        var location: UserLocation? = null
        if (lastLocation != null) {
            location = try {
                // If building the UserLocation throws SecurityException, location stays null, so
                // nothing is stored or posted, but updates are still stopped below.
                UserLocation()
            } catch (e: SecurityException) {
                null
            }
            if (location != null) {
                try {
                    // Only the "gps" provider gives type 1; a network or any other provider name
                    // gives type 2.
                    if (lastLocation.provider != null && LocationManager.GPS_PROVIDER == lastLocation.provider) {
                        location.locationType = 1
                        lastLocation.accuracy
                    } else {
                        location.locationType = 2
                    }
                    lastLocation.accuracy
                    val altitude = lastLocation.altitude
                    val latitude = lastLocation.latitude
                    val longitude = lastLocation.longitude
                    val accuracy = lastLocation.accuracy
                    // The address text stays null here until ReverseGeocodeTask copies its
                    // addressText and locality in. The position, altitude and accuracy set here
                    // are kept.
                    val locationCapture = LocationCapture().apply {
                        this.accuracy = accuracy
                        this.altitude = altitude
                        this.latitude = latitude
                        this.longitude = longitude
                        this.addressText = null
                        this.satellitesNumber = 0
                    }
                    location.locationCapture = locationCapture
                } catch (e: SecurityException) {
                }
            }
        }

        if (location != null) {
            // The location is stored before the event is posted, so handlers of USER_LOCATED can
            // read userLocation.
            listener.userLocation = location
            Events.post(LocationEvent(LocationEvent.LocationEventType.USER_LOCATED))
            // With no tracker context, no lookup runs and no later address event follows.
            listener.context?.let {
                // Resolves the address of the found position in the background
                ReverseGeocodeTask(listener, it).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    Pair<Double, Double>(
                        location.locationCapture.latitude,
                        location.locationCapture.longitude
                    )
                )
            }
        }
        // Reached for every result that passes the accuracy check, including one where the
        // UserLocation could not be built.
        locator.stopLocationUpdates(context)
    }
}
