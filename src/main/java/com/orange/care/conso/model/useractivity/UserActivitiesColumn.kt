/*
 * Describes a column by code and label; sortable defaults to false but may be null.
 */
package com.orange.care.conso.model.useractivity

import kotlinx.serialization.Serializable

@Serializable
data class UserActivitiesColumn (
        val code: String? = null,
        val label: String? = null,
        val sortable: Boolean? = false
): java.io.Serializable
