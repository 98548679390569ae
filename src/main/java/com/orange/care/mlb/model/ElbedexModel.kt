/*
 * Holds a named link entry, serializable with kotlinx, whose image comes from a resource id or an
 * optional link string.
 */
package com.orange.care.mlb.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class ElbedexModel(
        var name: String,
        var imageRes: Int = 0,
        val imageLink: String? = null,
        var link: Link?,
        var connectionType: ConnectionType? = null
)
