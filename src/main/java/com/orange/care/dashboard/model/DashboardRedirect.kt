/*
 * Optional title, text and button, serializable through both kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.dashboard.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class DashboardRedirect(
        val title: String? = null,
        val content: String? = null,
        val button: DashboardItemButton? = null) : Serializable
