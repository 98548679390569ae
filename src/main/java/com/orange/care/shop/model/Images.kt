/*
 * Pairs optional medium and small image strings, each null when missing from input.
 */
package com.orange.care.shop.model

import kotlinx.serialization.Serializable

@Serializable
data class Images(
    val medium: String? = null,
    val small: String? = null
) : java.io.Serializable
