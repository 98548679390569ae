/*
 * Holds a section's messages and optional link, decoded by kotlinx.serialization, plus a mutable
 * title that can be set after construction.
 */
package com.orange.care.account.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class ConfidentialitySectionInfo(val messages: ArrayList<String>? = null,
                                      val link: Link? = null) : java.io.Serializable {
    // Serialized, but not part of equals/hashCode/toString/copy
    var sectionTitle: String? = null
}
