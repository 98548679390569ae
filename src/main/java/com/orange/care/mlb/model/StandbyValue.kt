/*
 * Pairs a required enable flag, which has no default, with an optional level string.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

@Serializable
data class StandbyValue(
        val level: String? = null,
        val enable: Boolean) : java.io.Serializable
