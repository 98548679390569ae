/*
 * Nullable junction name plus optional Ls list, serializable by kotlinx and java.io.
 */
package com.orange.care.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Junction(
    val junction: String? = null,
    val ls: List<Ls>? = null
) : java.io.Serializable
