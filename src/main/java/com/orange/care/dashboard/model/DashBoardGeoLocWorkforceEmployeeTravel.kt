/*
 * Serializable travel record: a position and a destination, each paired with a type, plus an
 * arrival estimate kept as plain text.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashBoardGeoLocWorkforceEmployeeTravel(
    val position: DashBoardGeoLocGeographicLocation?,
    val positionType: DashBoardGeoLocWorkforceEmployeePositionType?,
    val destination: DashBoardGeoLocGeographicLocation?,
    val destinationType: DashBoardGeoLocDestinationType?,
    val estimatedTimeOfArrival: String?
)
