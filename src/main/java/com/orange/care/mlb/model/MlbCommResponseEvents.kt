package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

/**
 * Wrapper class for a communication response event's events reply.
 */
@Serializable
data class MlbCommResponseEvents(
    val data: MlbCommResponseData? = null
) : java.io.Serializable
