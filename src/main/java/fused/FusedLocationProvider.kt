package fused

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import location.LocationOptions
import location.fusion.LocationProviderBase
import locationprovider.LocationFixCallback
import locationprovider.LocationFix

/**
 * Location provider over Google Play services' fused location, at the accuracy and intervals of
 * the given options.
 */
class FusedLocationProvider(context: Context, private val options: LocationOptions?) :
    LocationProviderBase<FusedLocationProviderClient>(context, options) {

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { updateLocation(it) }
        }
    }

    override fun createProvider(options: LocationOptions?): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    @SuppressLint("MissingPermission")
    override fun start() {
        val priority = if (options?.accuracy == LocationOptions.Accuracy.HIGH_ACCURACY) {
            Priority.PRIORITY_HIGH_ACCURACY
        } else {
            Priority.PRIORITY_LOW_POWER
        }
        val request = LocationRequest.Builder(priority, options?.interval ?: 15000L)
            .setMinUpdateIntervalMillis(options?.fastestInterval ?: 3000L)
            .build()
        provider?.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    override fun stop() {
        provider?.removeLocationUpdates(locationCallback)
    }

    /**
     * Hands the last known location to the callback, when there is one.
     */
    @SuppressLint("MissingPermission")
    override fun startUpdates(callback: LocationFixCallback) {
        provider?.lastLocation?.addOnSuccessListener { location: Location? ->
            location?.let { callback.onLocationChanged(LocationFix(it, null)) }
        }
    }
}
