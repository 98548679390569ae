/*
 * A section is highlighted only when its type is exactly the string highlighted.
 */
package com.orange.care.summary.model

import kotlinx.serialization.Serializable

/**
 * Section(s) model.
 */
@Serializable
data class Section(
    var id: String? = null,
    var title: String? = null,
    var type: String? = null,
    var items: List<Item>? = null
) : java.io.Serializable {

    /**
     * Highlighted marker, set as type="highlighted".
     */
    fun isHighlight(): Boolean {
        // Comparison is case-sensitive and is false when type is null.
        return type == "highlighted"
    }
}
