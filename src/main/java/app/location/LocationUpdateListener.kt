package app.location

import alerting.log.LogUtils.logVerbose
import android.location.Location
import android.location.LocationListener

/**
 * Listen to location updates.
 */
class LocationUpdateListener(@JvmField val monitor: LocationMonitor) : LocationListener {
    /**
     * Logs the new location and passes it to the monitor.
     */
    override fun onLocationChanged(location: Location) {
        logVerbose(monitor.TAG, "onLocationChanged($location)")
        // Every fix is forwarded to the monitor without filtering.
        monitor.updateLocation(location)
    }

    /**
     * Provider on/off changes are only logged and do not start or stop monitoring.
     */
    override fun onProviderDisabled(provider: String) {
        logVerbose(monitor.TAG, "onProviderDisabled($provider)")
    }

    override fun onProviderEnabled(provider: String) {
        logVerbose(monitor.TAG, "onProviderEnabled($provider)")
    }
}
