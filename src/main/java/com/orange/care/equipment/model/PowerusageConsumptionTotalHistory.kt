/*
 * One month label paired with its total usage; both fields default to null.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

@Serializable
data class PowerusageConsumptionTotalHistory(
    val month: String? = null,
    val total: Long? = null
) : java.io.Serializable
