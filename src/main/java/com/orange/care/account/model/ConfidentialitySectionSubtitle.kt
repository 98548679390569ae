/*
 * Holds an optional label and button for a section subtitle, serializable by kotlinx and Java.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfidentialitySectionSubtitle(val label: String? = null, val button: ConfidentialityItemButton? = null) : java.io.Serializable {
    /**
     * Body properties, so data-class equals, hashCode, copy and toString ignore both section
     * fields.
     */
    var sectionId: String? = null
    var sectionTitle: String? = null
}
