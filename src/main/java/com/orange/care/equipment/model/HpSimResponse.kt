package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

/**
 * Only push has a default value, so it is the only field a decoder with default settings lets
 * input omit.
 */
@Serializable
data class HpSimResponse(
    val simType: SimType,
    val push: HpSimPush? = null,
    val changeSimIncompatible: HpSimEntry?,
    val changeSimDefect: HpSimEntry?,
    val esim: HpSimEntry?,
    val smartWatchChange: HpSimEntry?,
    val smartWatch: HpSimEntry?,
    val suspendSim: HpSimEntry?,
    val activateSimCard: HpSimEntry?,
    val reactivateSim: HpSimEntry?
): java.io.Serializable {
    /**
     * Returns true for every instance, so any decoded response counts as cacheable whatever its
     * entries hold.
     */
    fun isValidForCache(): Boolean = true
}
