package com.orange.care.compref.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Subtitle containing a [link]
 */
@Serializable
data class Subtitle(
    val label: String? = null,
    val link: Link? = null,
    var sectionTitle: String? = null
) : JavaSerializable
