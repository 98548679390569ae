/*
 * Models one geocoding result and extracts its city and country by scanning its address components
 * for a matching type tag.
 */
package com.orange.labs.usagesqualityui.location.geocode

internal class GeoAddress {
    var address: String? = null
    var geometry: Geometry? = null
    private var mAddressComponents: List<GeoMapsAddressComponent>? = null

    fun getCity(): String? {
        return mAddressComponents?.let { addressComponents ->
            var cityName: String? = null
            // Every component is checked and the name is overwritten on each match, so the last
            // locality-tagged component wins; the result is null if none match or the list is
            // null.
            for (addressComponent in addressComponents) {
                if (addressComponent.types?.contains(Constants.MAPS_GEOCODE_TYPE_CITY) == true) {
                    cityName = addressComponent.longName
                }
            }
            return@let cityName
        }
    }

    fun getCountry(): String? {
        return mAddressComponents?.let { addressComponents ->
            var country: String? = null
            // Same last-match-wins scan as getCity, using the country tag.
            for (addressComponent in addressComponents) {
                if (addressComponent.types?.contains(Constants.MAPS_GEOCODE_TYPE_COUNTRY) == true) {
                    country = addressComponent.longName
                }
            }
            return@let country
        }
    }
}
