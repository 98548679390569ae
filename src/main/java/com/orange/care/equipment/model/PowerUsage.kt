/*
 * Pairs current power usage with a consumption history, both optional.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PowerUsage(
    @SerialName("current")
    val current: CurrentUsage? = null,
    @SerialName("history")
    val totalHistory: ArrayList<PowerusageConsumptionTotalHistory>? = null
) : java.io.Serializable
