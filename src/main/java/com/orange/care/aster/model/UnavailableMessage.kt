/*
 * Pairs an optional message label with an optional severity level, both defaulting to null when
 * absent.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class UnavailableMessage(
        val label: String? = null,
        val type: CeilingMessageType? = null
) : java.io.Serializable
