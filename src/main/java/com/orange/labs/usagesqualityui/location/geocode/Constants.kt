/*
 * Shared constants for the geocoding client, including the address-component type tags that
 * GeoAddress matches city and country against.
 */
package com.orange.labs.usagesqualityui.location.geocode

internal interface Constants {
    companion object {
        const val TAG = "Constants"
        const val GEOMAPS_URL = "https://maps.googleapis.com/maps/api/"
        const val GETTING_GEOCODING_INFOS_TIMEOUT = 10000

        const val MAPS_GEOCODE_TYPE_COUNTRY = "country"
        const val MAPS_GEOCODE_TYPE_CITY = "locality"
    }
}
