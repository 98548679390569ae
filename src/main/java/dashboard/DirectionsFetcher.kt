/*
 * Requests driving directions between two points from the Google Maps Directions API, using the
 * key and geo context that a MapsHolder supplies lazily.
 */
package dashboard

import com.google.android.gms.maps.model.LatLng
import com.google.maps.DirectionsApi
import com.google.maps.GeoApiContext
import com.google.maps.model.DirectionsResult
import com.google.maps.model.TravelMode

class DirectionsFetcher(private val mapsHolder: MapsHolder, private val origin: LatLng, private val destination: LatLng) {

    fun fetch(): DirectionsResult? {
        try {
            // The first read runs ConfigSupplier to load the key.
            val apiKey = mapsHolder.apiKey.value as String
            // An empty key skips the request, and any exception is swallowed; both cases return
            // null, so callers can't tell them apart.
            if(apiKey.isNotEmpty()) {
                val context = mapsHolder.geoContext.value as GeoApiContext
                return DirectionsApi.newRequest(context)
                    .mode(TravelMode.DRIVING)
                    .origin(com.google.maps.model.LatLng(origin.latitude, origin.longitude))
                    .destination(com.google.maps.model.LatLng(destination.latitude, destination.longitude))
                    .await()
            }
        } catch (e: Exception) { }
        return null
    }

}
