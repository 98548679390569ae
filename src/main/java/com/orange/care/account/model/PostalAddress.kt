/*
 * Describes a postal address through a label, an optional Link and a modification flag, with every
 * field mutable and nullable.
 */
package com.orange.care.account.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostalAddress(
    @SerialName("modificationsEnabled")
    var isModificationsEnabled: Boolean? = null,
    var postalAddressLabel: String? = null,
    var link: Link? = null
) {
    override fun toString(): String {
        return "PostalAddress(" +
                "isModificationsEnabled=$isModificationsEnabled, " +
                "postalAddressLabel=$postalAddressLabel, " +
                "link=$link)"
    }
}
