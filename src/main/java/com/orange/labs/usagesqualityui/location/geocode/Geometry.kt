/*
 * Holds the location part of a geocoding result, if one is present.
 */
package com.orange.labs.usagesqualityui.location.geocode

internal class Geometry {
    var geoLocation: GeoLocation? = null
}
