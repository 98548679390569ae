/*
 * Serializable navigation entry with an id and a link that is read from the appLink key.
 */
package com.orange.care.bill.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NavigationLink(
    val id: String? = null,
    @SerialName("appLink")
    val link: Link? = null,
) : java.io.Serializable {
    /**
     * It is declared outside the constructor, so equals, hashCode and copy ignore it; it starts
     * equal to link.
     */
    var generatedAppLink: Link? = link
}
