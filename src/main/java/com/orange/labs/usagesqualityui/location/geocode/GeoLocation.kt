package com.orange.labs.usagesqualityui.location.geocode

/** Location of a geocoding result's geometry; nothing in the app reads its fields. */
internal class GeoLocation
