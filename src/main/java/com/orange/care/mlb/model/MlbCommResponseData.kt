package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wrapper class for a communication response event's data reply.
 */
@Serializable
data class MlbCommResponseData(
    val handler: String? = null,
    @SerialName("object") val dataObject: MlbCommResponseObject? = null
) : java.io.Serializable
