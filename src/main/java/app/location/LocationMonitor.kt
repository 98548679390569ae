/*
 * Subscribes to Android location updates on one or two provider names chosen from the options and
 * reports the best cached fix. createProvider builds the name list. start, stop and startUpdates
 * each cast provider to a list of names. start registers one LocationUpdateListener per name and
 * keeps it in listeners2, so stop can remove those same instances. Each update reaches the monitor
 * through the listener's call to updateLocation.
 */
package app.location

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import location.LocationOptions
import location.LocationPriority
import location.fusion.LocationProviderBase
import locationprovider.LocationFixCallback
import locationprovider.LocationFix

/**
 * Location provider implementation using Android's [LocationManager].
 *
 * @see LocationManager
 */
class LocationMonitor(context: Context, locationParameters: LocationOptions) :
    LocationProviderBase<Any>(context, locationParameters) {
    /**
     * Location provider service.
     */
    @JvmField
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * Listeners.
     *
     * Key has the provider name, value the listener
     */
    @JvmField
    val listeners2 = HashMap<String, LocationListener>()

    /**
     * Will start listening on all the computed [provider] names.
     */
    override fun start() {
        (provider as List<String>?)?.forEach {
            // getOrPut reuses the stored listener for a name, so restarting never registers a
            // second listener for that provider.
            val locationListener = listeners2.getOrPut(it) { LocationUpdateListener(this) }
            // If the system service is not a LocationManager, locationManager is null and no
            // updates are requested.
            locationManager?.requestLocationUpdates(
                it,
                LOCATION_ACQUISITION_TIME,
                LOCATION_ACQUISITION_SPACE,
                locationListener
            )
        }
    }

    /**
     * Stops listening.
     */
    override fun stop() {
        (provider as List<String>?)?.forEach {
            // Names without a stored listener are skipped.
            listeners2[it]?.let { listener ->
                locationManager?.removeUpdates(listener)
            }
        }
    }

    /**
     * Using the [locationParameters], pick the right location providers.
     */
    override fun createProvider(locationParameters: LocationOptions?): Any {
        // LinkedHashSet maintains the order of locationProvidersNames
        val locationProvidersNames : LinkedHashSet<String> = LinkedHashSet()
        // The LOW name always comes first. For example, high accuracy on API 31+ gives [fused,
        // network], and below that it gives [gps, network].
        locationProvidersNames.add(getProviderName(LocationPriority.LOW))
        // Null options or any other accuracy produce a single name.
        if (locationParameters?.accuracy == LocationOptions.Accuracy.HIGH_ACCURACY) {
            locationProvidersNames.add(getProviderName(LocationPriority.HIGH))
        }
        return locationProvidersNames.toList()
    }

    /**
     * Reports the best last known location among the providers, if there is one.
     */
    override fun startUpdates(callback: LocationFixCallback) {
        val providerList = provider as List<String>?
        if (providerList != null) {
            // Providers with no cached location are dropped.
            val lastLocations = providerList
                .mapNotNull { locationManager?.getLastKnownLocation(it)?.let { l -> LocationFix(l, null) } }
            // The fold starts from null and replaces the current best only when isBetterLocation
            // prefers the next fix. An empty list leaves null.
            val bestLocation = lastLocations.fold<LocationFix, LocationFix?>(null)
            { bestLocation, nextLocation ->
                if (LocationProviderBase.BetterLocationChecker.isBetterLocation(nextLocation, bestLocation)) nextLocation
                else bestLocation
            }
            // Nothing is reported when no provider had a cached fix.
            if (bestLocation != null) {
                callback.onLocationChanged(bestLocation)
            }
        }
    }

    companion object {
        /**
         * These are the minimum distance, in metres, and the minimum time, in milliseconds,
         * between updates passed to requestLocationUpdates.
         */
        private const val LOCATION_ACQUISITION_SPACE = 1.0f
        private const val LOCATION_ACQUISITION_TIME = 100.toLong()
        /**
         * Translate the high-level [priority] specifications to Android platform's equivalent.
         */
        @JvmStatic
        fun getProviderName(priority: LocationPriority): String {
            return when (priority) {
                LocationPriority.LOW -> {
                    // FUSED_PROVIDER exists only from Android 12 (S), so older versions fall back
                    // to GPS.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        LocationManager.GPS_PROVIDER
                    } else {
                        LocationManager.FUSED_PROVIDER
                    }
                }
                LocationPriority.HIGH -> LocationManager.NETWORK_PROVIDER
            }
        }
    }
}
