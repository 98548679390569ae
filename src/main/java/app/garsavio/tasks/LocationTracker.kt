/*
 * Keeps one tracker that runs a location search and exposes its outcome through state,
 * userLocation and posted LocationEvents. requestLocation checks permission and that the GPS or
 * network provider is enabled, sets SEARCHING_LOCATION and registers a LocationResultCallback on
 * the main looper. It also starts a 10 second LocationTimeout. The callback fills userLocation and
 * ReverseGeocodeTask sets the final state. onForeground starts a search again, and onBackground
 * stops updates and returns the state to UNKNOWN.
 */
package app.garsavio.tasks

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import events.BackgroundEvent
import events.ForegroundEvent
import events.LocationEvent
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.orange.labs.usagesqualityui.location.LocationTracker as LocationRequester
import com.orange.labs.usagesqualityui.location.UserLocation
import java.util.Timer
import permission.PermissionUtils

class LocationTracker(val context: Context?) {

    var userLocation: UserLocation? = null

    var state: LocationEvent.LocationEventType = LocationEvent.LocationEventType.UNKNOWN

    init {
        Events.postSafely(this)
    }

    private val locationRequester: LocationRequester =
        LocationRequester()

    fun reset() {
        state = LocationEvent.LocationEventType.UNKNOWN
        Events.post(LocationEvent(state))
    }

    fun requestLocation() {
        // While a search is running, a further call does nothing and posts no event.
        if(state != LocationEvent.LocationEventType.SEARCHING_LOCATION) {
            // Without permission, control falls through to FORBIDDEN below.
            if (PermissionUtils.hasPhoneAndLocationPermission(context)) {
                val lm =
                    context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

                var gps_enabled = false
                var network_enabled = false
                // A provider check that throws counts as disabled. For example, a null
                // LocationManager makes lm!! throw, both flags stay false, and the state becomes
                // FORBIDDEN.
                try {
                    gps_enabled = lm!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
                } catch (ignored: Exception) {
                }
                try {
                    network_enabled = lm!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                } catch (ignored: Exception) {
                }

                if (gps_enabled || network_enabled) {
                    state = LocationEvent.LocationEventType.SEARCHING_LOCATION
                    var locator = locationRequester
                    // The callback reads this tracker back through failureListener to store the
                    // found location and start the address lookup.
                    locator.failureListener = this
                    val request = LocationRequest()
                    locator.locationRequest = request
                    // Updates are asked for every 1000 ms, and at most every 500 ms.
                    request.setInterval(1000L)
                    locator.locationRequest!!.setFastestInterval(500L)
                    locator.locationRequest!!.setPriority(100)
                    locator.locationCallback = LocationResultCallback(locator, context)
                    // If registration throws, the state stays SEARCHING_LOCATION and the timeout
                    // below is still started.
                    try {
                        locator.locating = true
                        val client = LocationServices.getFusedLocationProviderClient(context)
                        client.requestLocationUpdates(
                            locator.locationRequest!!,
                            locator.locationCallback!!,
                            Looper.getMainLooper()
                        )
                    } catch (ignored: SecurityException) {
                    } catch (ignored: IllegalStateException) {
                    }
                    // Restarts the 10 second timeout of the search
                    locator.timeoutTimer?.cancel()
                    val timer = Timer()
                    locator.timeoutTimer = timer
                    // java.util.Timer runs the timeout on its own background thread, not on the
                    // main looper.
                    timer.schedule(LocationTimeout(locator, context), 10000L)

                    Events.post(LocationEvent(state))

                    // Returning here skips the FORBIDDEN branch.
                    return
                }
            }

            // Reached when permission is missing or both providers are disabled.
            state = LocationEvent.LocationEventType.FORBIDDEN
            Events.post(LocationEvent(state))
        }
    }

    @RuntimeMethodAnnotation
    fun onBackground(backgroundEvent: BackgroundEvent?)
    {
        // Without permission, nothing is stopped and the state is left as it was.
        if (PermissionUtils.hasPhoneAndLocationPermission(context)) {
            locationRequester.stopLocationUpdates(context)
            state = LocationEvent.LocationEventType.UNKNOWN
            Events.post(LocationEvent(state))
        }
    }

    @RuntimeMethodAnnotation
    fun onForeground(foregroundEvent: ForegroundEvent?)
    {
        requestLocation()
    }

    companion object {
        var instance: LocationTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): LocationTracker {
            if (instance == null) {
                instance = LocationTracker(
                    context
                )
            }
            return instance!!
        }
    }
}
