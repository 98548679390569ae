package com.orange.care.equipment.model

import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Standby Economy model.
 */
@kotlinx.serialization.Serializable
data class StandbyEconomy(
    val ratio: Long? = null,
    val valueParc: Long? = null,
    @SerialName("parc") val economyValue: Long? = null
) : Serializable
