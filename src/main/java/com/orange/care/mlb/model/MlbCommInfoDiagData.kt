/*
 * Holds an optional title and icon list, serializable both with kotlinx and through Java
 * serialization.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

@Serializable
data class MlbCommInfoDiagData (
        val icons: List<MlbCommInfoDiagIcon>? = null,
        val title: String? = null,
): java.io.Serializable
