/*
 * Holds a link's optional title and URL, both defaulting to null.
 */
package com.orange.care.search.model

import kotlinx.serialization.Serializable

@Serializable
data class HitSimpleLink(
    val title: String? = null,
    val url: String? = null
) : java.io.Serializable
