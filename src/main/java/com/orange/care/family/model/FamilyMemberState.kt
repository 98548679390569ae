/*
 * Visibility of a family member, VISIBLE or HIDDEN, with fromString mapping text to a state.
 */
package com.orange.care.family.model

import java.io.Serializable

enum class FamilyMemberState(val nameValue: String) : Serializable {
    VISIBLE("VISIBLE"), HIDDEN("HIDDEN");

    companion object {
        @JvmStatic
        fun fromString(text: String?): FamilyMemberState? {
            text?.let {
                for (state in values()) {
                    // Substring check in declaration order, so "STATE_HIDDEN" yields HIDDEN; null
                    // or no match returns null.
                    if (it.contains(state.nameValue)) {
                        return state
                    }
                }
            }
            return null
        }
    }
}
