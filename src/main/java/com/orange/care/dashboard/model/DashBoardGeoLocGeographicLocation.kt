/*
 * Serializable location whose coordinate, date and system strings may each be null.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashBoardGeoLocGeographicLocation(
    val geoCodeX: String?,
    val geoCodeY: String?,
    val geoDate: String?,
    val system: String?
)
