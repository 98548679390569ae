/*
 * Serializable pair of optional title and category strings, null when absent.
 */
package com.orange.care.conso.model.useractivity

import kotlinx.serialization.Serializable

@Serializable
data class UserActivityAccess(
        val title: String? = null,
        val category: String? = null
)
