/*
 * Serializable work-order record whose fields are all nullable; workforceEmployee has no default,
 * so every caller must pass it, and only retryAfter can change after construction.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashBoardGeoLocWorkOrder(
    val workOrderId: String? = null,
    val requestType: GeolocRequestType? = null,
    val workforceEmployee: DashBoardGeoLocWorkforceEmployee?,
    var retryAfter: Long? = null
)
