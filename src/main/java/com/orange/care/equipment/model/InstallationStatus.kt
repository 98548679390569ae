/*
 * Maps installation status text to an enum entry by searching the text for each entry's code.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

@Serializable2
enum class InstallationStatus(val code: String): Serializable {
    READY("READY"),
    /**
     * Code has a space where the entry name has an underscore.
     */
    NOT_FOUND("NOT FOUND"),
    DISCOVERED("DISCOVERED"),
    /**
     * Serialized name differs from both entry name and code.
     */
    @SerialName("NOT_READY_YET")
    NOT_READY("NOT READY YET"),
    UNKNOWN("");

    companion object {
        fun fromString(text: String?) : InstallationStatus {
            if (text != null) {
                // Longest code first: "NOT READY YET" contains "READY", so NOT_READY must be
                // tested before READY.
                for (status in InstallationStatus.entries.sortedByDescending { it.code.length }) {
                    // Substring match: returns the first entry, longest code first, whose code
                    // occurs anywhere in text.
                    if (text.contains(status.code)) {
                        return status
                    }
                }
            }
            // Null or unmatched text ends here.
            return UNKNOWN
        }
    }
}
