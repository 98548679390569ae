/*
 * Serializable icon setting with an optional resource id, colorized unless told otherwise.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

@Serializable
data class MlbCommInfoDiagIcon(
        val iconRes: Int? = null,
        val iconColorized: Boolean = true
)
