/*
 * Maps the JSON keys retina_size and retina_size_sosh to two nullable picture URLs, also
 * Java-serializable.
 */
package com.orange.care.o2.model.o2.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LanmeZoPicto(
    @SerialName("retina_size")
    val pictoUrl: String?,
    @SerialName("retina_size_sosh")
    val pictoSoshUrl: String?
) : java.io.Serializable
