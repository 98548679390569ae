/*
 * Lists the recommendation kinds, each tied to a text value, and maps incoming text to a kind by
 * substring match.
 */
package com.orange.care.family.model

import java.io.Serializable

enum class RecommendationId(val nameValue:String) : Serializable {

    DEFAULT("DEFAULT"),
    PUSH_HOME("PUSH_HOME"),
    PUSH_MEMBER("PUSH_MEMBER"),
    PUSH_ADVANTAGE("PUSH_ADVANTAGE");

    companion object {

        // Unknown or missing text falls back to DEFAULT
        @JvmStatic
        fun fromString(text: String?) : RecommendationId? {
            if (text != null) {
                for (id in values()) {
                    // Substring matching in declaration order means "PUSH_HOME_V2" yields
                    // PUSH_HOME.
                    if (text.contains(id.nameValue)) {
                        return id
                    }
                }
            }
            return RecommendationId.DEFAULT
        }
    }
}
