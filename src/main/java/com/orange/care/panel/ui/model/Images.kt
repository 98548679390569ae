/*
 * Holds optional portrait and landscape strings that default to null. The class works with both
 * kotlinx.serialization and java.io.Serializable.
 */
package com.orange.care.panel.ui.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class Images(
    val portrait: String? = null,
    val landscape: String? = null,
) : Serializable
