/*
 * Request body serialized as a single JSON field "dismiss" carrying isDismissed.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DismissLBTrailRequestBody(
	@SerialName("dismiss") val isDismissed : Boolean
)
