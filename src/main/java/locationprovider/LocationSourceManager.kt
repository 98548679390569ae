/*
 * Keeps a list of location providers that grows by one each time a non-null configuration arrives,
 * and routes fix callbacks to the newest one. Each configuration picks an accuracy and two
 * intervals from its priority. It then builds a fused provider when Play services reports success,
 * or the platform-based monitor otherwise. New callbacks join the last provider, while removal
 * searches every provider. Both non-null configuration changes and successful removals prune older
 * providers left with no callbacks or listeners. The providers list doubles as the lock for these
 * steps.
 */
package locationprovider

import android.Manifest
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.location.LocationMonitor
import fused.FusedLocationProvider
import location.LocationOptions
import location.LocationPriority
import app.monitor.Callback2
import app.monitor.ConfigurableMonitor
import app.monitor.MonitorConfiguration
import location.fusion.LocationProviderBase

class LocationSourceManager(context: Context) : ConfigurableMonitor<LocationProviderConfiguration, LocationFixCallback>(context, null) {

    /**
     * Ordered oldest first. The last entry is the one new callbacks join, and pruning never
     * removes it.
     */
    val providers = ArrayList<LocationProviderBase<*>>()

    override fun onConfigurationChanged(
        oldConfiguration: LocationProviderConfiguration?,
        newConfiguration: LocationProviderConfiguration?
    ) {
        val old = oldConfiguration as LocationProviderConfiguration?
        val new = newConfiguration as LocationProviderConfiguration?

        synchronized(providers) {
            new?.let {
                // HIGH maps to high-accuracy options with values 5000 and 1000. LOW maps to
                // low-power options with 15000 and 3000.
                val priority = when (it.mode) {
                    LocationPriority.HIGH -> LocationOptions.Accuracy.HIGH_ACCURACY
                    LocationPriority.LOW -> LocationOptions.Accuracy.LOW_POWER
                }

                val interval =
                    if (it.mode == LocationPriority.HIGH) 5000L
                    else 15000L

                val dinterval =
                    if (it.mode == LocationPriority.HIGH) 1000L
                    else 3000L

                val options = LocationOptions(priority, interval, dinterval)

                // Only the availability check falls back to the platform provider on failure.
                val playServicesAvailable = try {
                    GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(context) ==
                        ConnectionResult.SUCCESS
                } catch (e: Exception) {
                    false
                }
                val provider: LocationProviderBase<*> = if (playServicesAvailable) {
                    FusedLocationProvider(
                        context, options
                    )
                } else {
                    LocationMonitor(
                        context, options
                    )
                }
                // The new provider is appended, so it becomes the target of later addCallback
                // calls. Earlier providers stay until they hold no callbacks or listeners.
                providers.add(provider)

                removeUnusedProviders(providers)
            }
        }

        // The parent is notified after the list is updated and outside the lock. This also happens
        // when the new configuration is null, in which case the list is left unchanged.
        super.onConfigurationChanged(old, new)
    }

    override fun anyOfPermissions(): List<String> {
        return listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun start() {

    }

    override fun stop() {

    }

    override fun addCallback(callback: LocationFixCallback): Boolean {
        return addCallbackToLast(callback, false)
    }

    /**
     * With temporal set, the callback goes straight into the provider's listeners collection
     * instead of through addCallback. Returns false only when no provider exists yet, that is,
     * before any non-null configuration. Otherwise it returns true even if the add reported no
     * change.
     */
    fun addCallbackToLast(callback: LocationFixCallback, temporal: Boolean): Boolean {
        val last = providers.lastOrNull()
        if (last != null) {
            val enabled = if (temporal) {
                last.listeners.add(callback)
            } else {
                last.addCallback(callback)
            }
            // Updates start only when the add changed something and a location permission is held.
            // The wrapper rechecks membership on each fix, so a callback removed from every
            // provider stops receiving fixes.
            if (enabled && hasRequiredPermissions()) {
                last.startUpdates(object : LocationFixCallback {
                    override fun onLocationChanged(location: LocationFix) {
                        // A fix reaches the callback at most once, and only while some provider
                        // still holds it.
                        synchronized(providers) {
                            for (provider in providers) {
                                if (provider.callbacks.contains(callback) || provider.listeners.contains(
                                        callback
                                    )
                                ) {
                                    callback.onLocationChanged(location)
                                    break
                                }
                            }
                        }
                    }
                })
            }
            return true
        } else {
            return false
        }
    }

    override fun removeCallback(callback: LocationFixCallback): Boolean {
        var enabled = false
        synchronized(providers) {
            // Every provider is searched, because a callback added before a reconfiguration may
            // still sit on an older provider. The result is true if any provider dropped it.
            for (provider in providers) {
                if (provider.removeCallback(callback) || provider.listeners.remove(callback)) {
                    enabled = true
                }
            }
        }
        if (enabled) {
            removeUnusedProviders(providers)
        }
        return enabled
    }

    companion object {

        // Every provider except the newest one that has neither callbacks nor listeners left.
        @JvmStatic
        fun findUnusedProviders(providers: MutableList<LocationProviderBase<*>>): List<LocationProviderBase<*>> {
            // With providers A, B, C this checks B, then A, and never C. A list of one or zero
            // entries yields an empty list.
            return providers
                .takeIf { it.size > 1 }
                ?.subList(0, providers.size - 1)
                ?.asReversed()
                ?.filter { it.callbacks.isEmpty() && it.listeners.isEmpty() }
                ?: emptyList()
        }

        @JvmStatic
        fun removeUnusedProviders(providers: ArrayList<LocationProviderBase<*>>) {
            synchronized(providers) {
                // findUnusedProviders returns a new filtered list, so removing from providers here
                // does not disturb the iteration.
                for (provider in findUnusedProviders(providers)) {
                    providers.remove(provider)
                }
            }
        }
    }
}
