/*
 * Pairs an optional icon string with an optional label, both defaulting to null.
 */
package com.orange.care.shop.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemAttribute(
    val icon: String? = null,
    val label: String? = null
) : java.io.Serializable
