/*
 * Carries category, equipment and requested amount; omitted fields default to isUpdated true and
 * requestedAmount -1, not null.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class AsterResponseCeiling(
    val category: String? = null,
    val equipment: String? = null,
    val isUpdated: Boolean? = true,
    val requestedAmount: Int? = -1,
) : java.io.Serializable
