/*
 * Dashboard shared service kinds, decoded from their wire strings either by serialization or by
 * fromString, which returns UNKNOWN when the input is null or matches nothing.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DashboardSharedServiceType(val value: String) {
    @SerialName("share-tv")
    SHARE_TV("share-tv"),

    @SerialName("share-anti-spam")
    SHARE_ANTISPAM("share-anti-spam"),

    @SerialName("unknown")
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun fromString(name: String?): DashboardSharedServiceType {
            if (name == null) return UNKNOWN
            for (type in values()) {
                // Substring match, checked in declaration order: "my-share-tv" gives SHARE_TV.
                if (name.contains(type.value)) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
