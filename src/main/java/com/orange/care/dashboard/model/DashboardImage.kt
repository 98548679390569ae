/*
 * Holds an optional image id and URL, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.dashboard.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class DashboardImage(
        val id: String? = null,
        val url: String? = null
) : Serializable
