/*
 * Button decoded from the keys text and textNative, also Java-serializable, with an optional link.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class DashboardButton(
    @SerialName("text")
    val _text: String? = null,
    @SerialName("textNative")
    val _textNative: String? = null,
    val link: Link? = null
) : Serializable {
    /**
     * Native text wins, then text, else an empty string.
     */
    val displayText: String get() = _textNative ?: _text ?: ""
}
