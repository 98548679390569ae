/*
 * Holds nullable link, additional document links and type fields, serializable through both
 * kotlinx serialization and Java serialization.
 */
package com.orange.care.documents.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class Insurance(
    val additionalDoc: List<Link?>?,
    val link: Link?,
    val type: String?
) : java.io.Serializable {
    /**
     * Type is a plain nullable String, so it is not limited to these constants.
     */
    companion object {
        const val TYPE_SPB = "SPB"
        const val TYPE_KARAPASS = "KARAPASS"
    }
}
