/*
 * Push status levels whose serial names equal their values; fromString maps free text to one
 * level.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StatusPush(val value: String) : java.io.Serializable {
    @SerialName("warning")
    WARNING("warning"),
    @SerialName("info")
    INFO("info"),
    @SerialName("error")
    ERROR("error"),
    @SerialName("unknown")
    UNKNOWN("unknown");


    companion object {
        fun fromString(text: String?): StatusPush {
            text?.let {
                // This is a case-sensitive substring check in declaration order, so "error,
                // warning" returns WARNING because WARNING is tested first.
                StatusPush.values().forEach { status ->
                    if (it.contains(status.value)) {
                        return status
                    }
                }
            }
            // Null or unmatched text yields UNKNOWN.
            return UNKNOWN
        }
    }
}
