/*
 * Holds an optional label and an optional list of service names, both defaulting to null when
 * absent.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class AsterUsage(
        val label: String? = null,
        val services: List<String>? = null
) : java.io.Serializable
