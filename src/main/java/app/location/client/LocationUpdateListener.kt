/*
 * Keeps a request's best location. A new fix replaces the stored one only when isBetterLocation
 * rates it better, and only then is the callback told of the old and new fixes and completion
 * re-checked.
 */
package app.location.client

import location.fusion.LocationProviderBase
import locationprovider.LocationFixCallback
import locationprovider.LocationFix

internal class LocationUpdateListener(private val request: LocationRequest) : LocationFixCallback {

    override fun onLocationChanged(currentLocationInformation: LocationFix) {
        val oldLocationInformation = request.locationInformation

        if (LocationProviderBase.BetterLocationChecker.isBetterLocation(currentLocationInformation, oldLocationInformation)) {
            request.locationInformation = currentLocationInformation

            request.callback?.onLocationInformation(oldLocationInformation, currentLocationInformation)
            request.update(false)
        }
    }

}
