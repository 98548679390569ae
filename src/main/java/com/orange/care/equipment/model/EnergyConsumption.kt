/*
 * Serializable pair of an optional reference date and power usage, both defaulting to null.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

@Serializable
data class EnergyConsumption(
    val referenceDate: String? = null,
    val powerUsage: PowerUsage? = null
) : java.io.Serializable
