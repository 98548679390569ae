/*
 * Holds tracking fields serializable by both kotlinx.serialization and Java; idParcours is read
 * and written under the JSON key idPcAecOrange.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TealiumGaTracking(
    var trackCible: String? = null,
    var trackNom: String? = null,
    @SerialName("idPcAecOrange") val idParcours: String? = null
) : java.io.Serializable
