/*
 * Groups TV pushes under a title, an accessible title and an extra-content link item.
 */
package com.orange.care.o2.model.o2

import com.orange.care.o2.model.o2.details.O2LinkItem
import kotlinx.serialization.Serializable

/**
 * The pushes list may be null, not only empty.
 */
@Serializable
data class O2ZonesTvPush(
    val title: String? = null,
    val accessibleTitle: String? = null,
    val addContent: O2LinkItem? = null,
    val pushes: ArrayList<O2TvPush>? = null
) : java.io.Serializable
