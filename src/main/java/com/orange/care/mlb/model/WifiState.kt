/*
 * Wraps one nullable enable flag, defaulting to false, that can be serialized by both
 * kotlinx.serialization and java.io.
 */
package com.orange.care.mlb.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class WifiState(
    val enable: Boolean? = false
): Serializable
