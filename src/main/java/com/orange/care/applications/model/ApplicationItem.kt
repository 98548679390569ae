/*
 * Groups Application entries under an optional section name and description for serialization.
 */
package com.orange.care.applications.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationItem(
    val section: String? = null,
    val description: String? = null,
    val children: List<Application>? = null
) : java.io.Serializable
