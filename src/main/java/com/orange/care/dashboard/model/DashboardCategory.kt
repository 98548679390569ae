/*
 * Category values; cybersecure maps to the serialized name Cybersecure, and the others keep their
 * own names.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DashboardCategory {
    home, entertainment, multisim, sim, @SerialName("Cybersecure") cybersecure, other
}
