/*
 * Wraps a geocode reply: a status string plus the candidate addresses.
 */
package com.orange.labs.usagesqualityui.location.geocode

internal class GeoMapsApiResponse {
    var status: String? = null
    var results: List<GeoAddress>? = null
}
