/*
 * Serializable payload whose four fields all default to null, so any missing key still decodes.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashboardForbidden(
    val title: String? = null,
    val text: ArrayList<String>? = null,
    val buttons: ArrayList<DashboardButton>? = null,
    val clientType: String? = null
): java.io.Serializable
