/*
 * Holds a mutable nullable current string beside an optional immutable list of available strings,
 * serializable by kotlinx and Java.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

@Serializable
data class SecurityMode(
        var current: String? = null,
        val available: List<String>? = null
): java.io.Serializable
