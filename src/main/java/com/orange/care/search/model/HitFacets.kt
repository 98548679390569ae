/*
 * Carries facet counts for search hits as six maps, each from a facet value to its count.
 */
package com.orange.care.search.model

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to empty insertion-ordered maps rather than null.
 */
@Serializable
data class HitFacets(
    val brand: Map<String, Int> = LinkedHashMap(),

    val stock: Map<String, Int> = LinkedHashMap(),

    val status: Map<String, Int> = LinkedHashMap(),

    val category: Map<String, Int> = LinkedHashMap(),

    val promotionType: Map<String, Int> = LinkedHashMap(),

    val connectivity: Map<String, Int> = LinkedHashMap()
) : java.io.Serializable
