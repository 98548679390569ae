/*
 * Device image links and size, decodable from JSON.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * size reads the JSON key sizeImage; every field defaults to null when its key is absent.
 */
@Serializable
data class DeviceImage(
    val imageUrl: String? = null,
    val imageFullUrl: String? = null,
    @SerialName("sizeImage") val size: String? = null,
) : java.io.Serializable
