/*
 * Holds one link entry with optional native and web targets, display text and criteria; an entry
 * with no criteria always passes matchCriteria.
 */
package com.orange.care.core.model.link

import kotlinx.serialization.Serializable

@Serializable
data class LinkReference(
    val criteria: LinkCriteria? = null,
    val linkNative: Link? = null,
    val linkWeb: LinkWeb? = null,
    var title: String? = null,
    var description: String? = null
) : java.io.Serializable {
    fun matchCriteria(): Boolean {
        return criteria?.matches() ?: true
    }
}
