/*
 * Holds rating settings that can be decoded with kotlinx.serialization or serialized with java.io.
 */
package com.orange.care.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, and the JSON key minimalLaunches fills minimalLaunch.
 */
@Serializable
data class RatingModel(
    val eligibleTypes : ArrayList<String> = arrayListOf(),
    val rotationDays: Int = 0,
    @SerialName("minimalLaunches")  val minimalLaunch : Int = 0
) : java.io.Serializable
