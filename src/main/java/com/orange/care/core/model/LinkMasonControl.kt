/*
 * MasonControl subtype carrying a single optional Link, null by default.
 */
package com.orange.care.core.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class LinkMasonControl(
    val link: Link? = null
) : MasonControl()
