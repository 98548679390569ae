/*
 * Holds a location as latitude, longitude and a radius, plus an address, zip code, city and
 * country code, any of which may be null.
 */
package com.v3d.android.library.ticket.database.model.entity

internal data class PositionEntity(val latitude: Double,
                                   val longitude: Double,
                                   val radius: Float,
                                   val address: String?,
                                   val zipCode: String?,
                                   val city: String?,
                                   val countryCode: String?)
