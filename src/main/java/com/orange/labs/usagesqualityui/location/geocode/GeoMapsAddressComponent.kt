/*
 * Holds one address component's names and the type tags used for matching.
 */
package com.orange.labs.usagesqualityui.location.geocode

internal class GeoMapsAddressComponent {
    var longName: String? = null
    var shortName: String? = null
    var types: List<String>? = null
}
