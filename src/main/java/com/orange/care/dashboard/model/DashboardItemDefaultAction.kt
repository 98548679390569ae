/*
 * Holds a dashboard item's default action as an optional, mutable id, label, description and link.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class DashboardItemDefaultAction(
    var id: String? = null,
    var label: String? = null,
    var description: String? = null,
    var link: Link? = null,
) : java.io.Serializable
