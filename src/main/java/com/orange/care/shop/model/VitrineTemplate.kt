package com.orange.care.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VitrineTemplate (val code: String) {
    @SerialName("message")
    MESSAGE("message"),
    @SerialName("offre")
    OFFRE("offre"),
    @SerialName("offre_2")
    OFFRE_2("offre_2"),
    @SerialName("unknown")
    UNKNOWN("");

    companion object {
        /**
         * Returns the entry with the longest code that occurs anywhere in the text,
         * taking declaration order among codes of equal length.
         * Null text gives UNKNOWN.
         */
        fun fromString(text: String?): VitrineTemplate {
            text?.let {
                for (value in entries.sortedByDescending { entry -> entry.code.length }) {
                    if (text.contains(value.code)) return value
                }
            }
            return UNKNOWN
        }
    }
}
