/*
 * Mutable model holding a title, a description and optional EditorialContent.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class PushService(
        var title: String? = null,
        var description: String? = null,
        var editorialContent: EditorialContent? = null
) : java.io.Serializable
