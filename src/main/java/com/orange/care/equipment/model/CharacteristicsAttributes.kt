/*
 * Carries SIM and network types; isFiber needs networkType exactly "fiber", so null gives false.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

@Serializable
data class CharacteristicsAttributes(
    val simType: String?,
    val networkType: String?,
) : java.io.Serializable {

    fun isFiber() = (networkType == "fiber")
}
