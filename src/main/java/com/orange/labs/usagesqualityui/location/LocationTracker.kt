/*
 * Keeps the state of a fused location request and stops it. stopLocationUpdates removes the
 * registered callback from the fused location provider, clears locating and cancels any timeout
 * timer. Nothing happens unless locating is true, so a second call after a successful stop does
 * nothing.
 */
package com.orange.labs.usagesqualityui.location

import android.content.Context
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import app.garsavio.tasks.LocationResultCallback
import java.util.Timer

class LocationTracker {

    var locationCallback: LocationResultCallback? = null

    var locating = false
    var timeoutTimer: Timer? = null
    var locationRequest: LocationRequest? = null
    var failureListener: app.garsavio.tasks.LocationTracker? = null

    fun stopLocationUpdates(context: Context?) {
        try {
            if (locating) {
                // With a null context the provider call is skipped, but the flag and timer are
                // still cleared.
                if (context != null) {
                    val fusedLocationClient =
                        LocationServices.getFusedLocationProviderClient(context)
                    fusedLocationClient.removeLocationUpdates(locationCallback!!)
                }
                locating = false

                if (timeoutTimer != null) {
                    timeoutTimer!!.cancel()
                    timeoutTimer = null
                }
            }
        } catch (e: SecurityException) {
            failureListener!!.reset()

        } catch (e: Exception) {
            e.toString()
            failureListener!!.reset()

        }
    }
}
