/*
 * Serializable error payload in which both description and message are required, non-null strings.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashBoardGeoLocErrorResponse(
    val description: String,
    val message: String
)
