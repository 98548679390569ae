/*
 * Holds up to three optional picture size strings decoded from JSON by kotlinx.serialization.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * Absent JSON keys leave fields null; SerialName maps the snake_case keys.
 */
@KSerializable
data class LargePicto(
    @SerialName("standard_size") var standardSize: String? = null,
    @SerialName("retina_size") var retinaSize: String? = null,
    @SerialName("retina_size_sosh") var retinaSizeSosh: String? = null
): Serializable
