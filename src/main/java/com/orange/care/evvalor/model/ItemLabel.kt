/*
 * Wraps one optional label, serializable by kotlinx.serialization and java.io.Serializable,
 * defaulting to null when absent.
 */
package com.orange.care.evvalor.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class ItemLabel(
        val label: String? = null
) : Serializable
