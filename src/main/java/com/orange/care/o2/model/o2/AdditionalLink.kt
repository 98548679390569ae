/*
 * Holds optional texts and two optional links, read from the JSON keys "target" (via
 * TargetSerializer) and "link", and exposes one effective link.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdditionalLink  (
    val text: String? = null,
    val secondaryText: String? = null,
    @SerialName("target") @Serializable(TargetSerializer::class) val target: Link? = null,

    @SerialName("link") val _link: Link? = null

): java.io.Serializable {
    // Falls back to target when no link is given
    val alink:Link?
        get() {
            // When both are present, _link wins; when both are null, alink is null.
            return _link ?: target
        }
}
