/*
 * Carries a typed flag message with optional text, link label, link and detail.
 */
package com.orange.care.o2.model.o2.nortario

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class O2FlagInfo(
    val type: O2FlagInfoType?,
    val text: String? = null,
    val linkLabel: String? = null,
    val link: Link? = null,
    val detail: String? = null
) : java.io.Serializable
