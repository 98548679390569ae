/*
 * One TV push: an image with alt text, an advertising tracker and zone, a code and an action link.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Any JSON key left out decodes to its null default.
 */
@Serializable
data class O2TvPush(
        val code: String? = null,
        val advTracker: String? = null,
        val advZone: String? = null,
        val imageUrl: String? = null,
        val imageAlt: String? = null,
        val actionLink: Link? = null
) : java.io.Serializable
