/*
 * Serializable config holder whose only field, name, defaults to "Default".
 */
package com.orange.labs.speedtestcore.model

import kotlinx.serialization.Serializable

@Serializable
data class SpeedtestConfigDefault(
    val name: String="Default"
)
