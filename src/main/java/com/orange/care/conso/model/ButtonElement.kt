/*
 * Models a button with optional text and a link that JSON can supply under either the "link" key
 * or the "target" key, the latter decoded by TargetSerializer.
 */
package com.orange.care.conso.model

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
data class ButtonElement(
        var text: String? = null,
        @SerialName("target")
        @kotlinx.serialization.Serializable(with = TargetSerializer::class)
        private var _target: Link? = null,
        @SerialName("link")
        private val _link: Link? = null) : Serializable {

    // Prefers the explicit link and falls back to the target
    val link: Link?
        get() = _link ?: _target

    /**
     * Prints both raw private fields rather than the resolved link, so it shows which key supplied
     * it.
     */
    override fun toString() =
            with(StringBuilder()) {
                append("ButtonElement(")
                append("text=").append(text).append(", _target=").append(_target).append(", _link=")
                append(_link)
                append(")")
                // Inside with, this resolves to StringBuilder.toString and returns the built text,
                // not a recursive call.
                toString()
            }
}
