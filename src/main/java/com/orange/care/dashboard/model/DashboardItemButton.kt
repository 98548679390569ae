/*
 * Describes a dashboard button read from the JSON keys text, textNative, link and
 * additionalContent, and combines both text keys into one display string.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DashboardItemButton(

        @SerialName("text")
        val _text: String? = null,
        @SerialName("textNative")
        val _textNative: String? = null,

        var link: Link? = null,
        @SerialName("additionalContent")
        val additionnalContent: String? = null
) : java.io.Serializable {
    /**
     * Prefers textNative, then text; when both are null it yields an empty string, so it is never
     * null.
     */
    val displayText : String
        get() = _textNative ?: _text ?: ""
}
