/*
 * Describes one advantage entry decoded with kotlinx.serialization: text fields, a picto, price
 * details and a link that may arrive under either of two JSON keys.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both raw link fields stay private, so callers see only the merged link. Only the target key goes
 * through TargetSerializer; the link key uses Link's own serializer.
 */
@Serializable
data class O2Advantage(
        var id: String? = null,
        var label: String? = null,
        var description: String? = null,

        @SerialName("target")
        @Serializable(with = TargetSerializer::class)
        private val _target: Link? = null,
        @SerialName("link")
        private val _link: Link? = null,

        val linkLabel: String? = null,
        val urlPicto: UrlPicto? = null,
        val additionalInfo: String? = null,
        val priceInfo: String? = null



):java.io.Serializable {
    // "link" takes precedence over the legacy "target" field
    val link: Link?
        get() = _link ?: _target
}
