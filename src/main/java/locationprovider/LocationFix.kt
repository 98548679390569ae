package locationprovider

import android.location.Location
import android.os.Build

/**
 * One location reading, with the location providers that were on when it came
 * ([providerType], null when that could not be asked).
 */
class LocationFix(location: Location, @JvmField val providerType: LocationProviderType?) {
    @JvmField val latitude: Double = location.latitude
    @JvmField val longitude: Double = location.longitude
    @JvmField val altitude: Double = location.altitude
    @JvmField val accuracy: Float = location.accuracy
    @JvmField val altitudeAccuracy: Float =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) location.verticalAccuracyMeters else 0f
    @JvmField val speed: Float? = if (location.hasSpeed()) location.speed else null
    @JvmField val time: Long = location.time
    @JvmField val provider: String? = location.provider

    override fun toString(): String =
        "LocationFix(provider=$provider, type=$providerType, lat=$latitude, lon=$longitude, acc=$accuracy, time=$time)"

    /** Which of the GPS and network location providers were enabled. */
    enum class LocationProviderType { NONE, GPS, NETWORK, BOTH }
}
