/*
 * Holds a search hit's highlighted category value, serializable through kotlinx and Java.
 */
package com.orange.care.search.model

import kotlinx.serialization.Serializable

@Serializable
data class HitHighlightResultCategory(
    /**
     * Valeur de la catégorie
     */
    val value: String? = null
) : java.io.Serializable
