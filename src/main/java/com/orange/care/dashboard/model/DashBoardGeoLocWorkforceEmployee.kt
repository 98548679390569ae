/*
 * Employee record nested in the work order; its three fields are nullable but have no defaults, so
 * every construction must supply all of them.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashBoardGeoLocWorkforceEmployee(
    val givenName: String?,
    val photoIdentity: String?,

    val workforceEmployeeTravel: DashBoardGeoLocWorkforceEmployeeTravel?
)
