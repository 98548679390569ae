/*
 * Maps style text to a button, link or unknown style, serialized by its code.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BillCPButtonStyle(val code: String) : java.io.Serializable {

    @SerialName("button")
    BUTTON("button"),

    @SerialName("link")
    LINK("link"),

    @SerialName("unknown")
    UNKNOWN("unknown");

    companion object {
        fun fromString(text: String?): BillCPButtonStyle {
            // Matches by substring in declaration order, so "link-button" yields BUTTON; null or
            // no match gives UNKNOWN.
            return text?.let { entries.firstOrNull { style -> text.contains(style.code) } } ?: UNKNOWN
        }
    }
}
