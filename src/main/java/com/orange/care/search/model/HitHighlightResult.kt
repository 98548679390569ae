/*
 * Wraps a search hit's optional category highlight, which is null when absent.
 */
package com.orange.care.search.model

import kotlinx.serialization.Serializable

@Serializable
data class HitHighlightResult(
    val category: HitHighlightResultCategory? = null
) : java.io.Serializable
