/*
 * Holds a delivery's optional status and deadline, each null when missing from the input.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class Delivery(val status :DeliveryStatusEnum? = null, val deadLine : String? = null) : JavaSerializable{
	/**
	 * Constants match input strings by their exact names.
	 */
	enum class DeliveryStatusEnum{
		EXPEDIE,
		DISPONIBLE_POINT_RELAIS,
		LIVRE,
		RETOURNE_A_EXPEDITEUR
	}
}
