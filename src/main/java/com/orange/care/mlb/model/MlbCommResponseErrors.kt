package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

/**
 * Wrapper class for a communication response event's errors reply.
 */
@Serializable
data class MlbCommResponseErrors(
    val error: Int? = null,
    val description: String? = null,
    val info: String? = null
) : java.io.Serializable
