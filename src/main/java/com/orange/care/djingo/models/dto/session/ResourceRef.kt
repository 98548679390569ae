/*
 * Maps icon class names found in text to enum entries by substring search, falling back to UNKNOWN
 * when nothing matches.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class ResourceRef(val res: String) : java.io.Serializable {
    ICON_MESSAGING("icon-messaging-unified"),
    ICON_RELOAD("icon-reload"),
    /**
     * Matches only text that holds both words with exactly one space between them.
     */
    ICON_HISTORY("icon icon-history"),
    ICON_PERSONAL_DATA("icon-data-protection"),
    ICON_FIRST("icon-first"),
    UNKNOWN("unknown");

    companion object {
        // First entry whose resource name occurs in the text, else UNKNOWN
        fun fromString(text: String?): ResourceRef {
            if (text == null) return UNKNOWN
            // Declaration order settles ties, so "icon-reload icon-first" gives ICON_RELOAD.
            for (ref in ResourceRef.entries) {
                if (ref.res in text) {
                    return ref
                }
            }
            return UNKNOWN
        }
    }
}
