/*
 * Pairs an optional reason text with optional attributes, both defaulting to null.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

@Serializable
data class MlbCommResponseObject (
    val reason: String? = null,
    val attributes: MlbCommResponseAttributes? = null
) : java.io.Serializable
