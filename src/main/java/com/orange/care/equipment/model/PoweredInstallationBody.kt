/*
 * Single-field serializable body whose completed value defaults to a fixed string.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PoweredInstallationBody(
    @SerialName("completed")
    val completed: String = "powered_plpAuPm"
)
