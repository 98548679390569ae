package location.fusion

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.monitor.MonitorBase
import location.LocationOptions
import locationprovider.LocationFixCallback
import locationprovider.LocationFix
import kotlin.jvm.JvmStatic

abstract class LocationProviderBase<P>(
    context: Context,
    options: LocationOptions?
) : MonitorBase<LocationFixCallback>(context) {

    /**
     * This runs during base construction, before subclass property initializers, so a
     * createProvider override must not read its own fields.
     */
    val provider: P? = createProvider(options)
    /**
     * LinkedHashSet keeps registration order and ignores a listener added twice.
     */
    val listeners = LinkedHashSet<LocationFixCallback>()

    var lastLocation: LocationFix? = null

    abstract fun createProvider(options: LocationOptions?): P?

    abstract fun startUpdates(callback: LocationFixCallback)

    fun updateLocation(location: Location) {
        val oldLocationFix = lastLocation
        // If LocationManager is unavailable, providerType stays null rather than DISABLED.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val providerType = lm?.let {
            val networkEnabled = it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            val gpsEnabled = it.isProviderEnabled(LocationManager.GPS_PROVIDER)
            when {
                networkEnabled && gpsEnabled -> LocationFix.LocationProviderType.BOTH
                networkEnabled -> LocationFix.LocationProviderType.NETWORK
                gpsEnabled -> LocationFix.LocationProviderType.GPS
                else -> LocationFix.LocationProviderType.NONE
            }
        }
        val newLocationFix = LocationFix(location, providerType)
        // Only a fix judged better replaces lastLocation and is sent to callbacks and listeners.
        if (BetterLocationChecker.isBetterLocation(newLocationFix, oldLocationFix)) {
            lastLocation = newLocationFix
            (callbacks + listeners).forEach { it.onLocationChanged(newLocationFix) }
        }
    }

    object BetterLocationChecker {
        @JvmStatic
        fun isBetterLocation(newFix: LocationFix, currentFix: LocationFix?): Boolean {
            // The first fix is always accepted.
            if (currentFix == null) {
                return true
            }

            // Check whether the new location fix is newer or older (by more than two minutes)
            val timeDelta = newFix.time - currentFix.time
            // 120000 ms is two minutes; a fix that much newer wins regardless of accuracy.
            val isSignificantlyNewer = timeDelta > 120000L
            val isSignificantlyOlder = timeDelta < -120000L
            val isNewer = timeDelta > 0

            if (isSignificantlyNewer) {
                return true
                // If the new location is more than two minutes older, it must be worse
            } else if (isSignificantlyOlder) {
                return false
            }

            // Check whether the new location fix is more accurate
            val accuracyDelta = newFix.accuracy - currentFix.accuracy
            val isLessAccurate = accuracyDelta > 0f
            val isMoreAccurate = accuracyDelta < 0f
            val isSignificantlyLessAccurate = accuracyDelta > 200f

            // Check if the old and new location are from the same provider
            val isFromSameProvider = if (newFix.provider == null) {
                // Two fixes with null providers count as the same provider.
                currentFix.provider == null
            } else newFix.provider == currentFix.provider

            // Determine location quality using a combination of timeliness and accuracy
            return isMoreAccurate || isNewer && !isLessAccurate ||  isNewer && !isSignificantlyLessAccurate && isFromSameProvider
        }
    }
}
