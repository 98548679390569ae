/*
 * Lists the dashboard push kinds, each with the wire string kotlinx.serialization uses, and maps
 * free text onto one kind by substring match.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DashboardPushType(val value: String) {

    @SerialName("alert") ALERT("alert"),
    @SerialName("warning") WARNING("warning"),
    @SerialName("info") INFO("info"),
    @SerialName("megapush") MEGAPUSH("megapush"),

    @SerialName("relational") RELATIONAL("relational"),
    @SerialName("redirect") REDIRECT("redirect"),
    @SerialName("who-uses-it") WHO_USES_IT("who-uses-it"),
    @SerialName("change-offer") CHANGE_OFFER("change-offer"),
    @SerialName("change-mobile") CHANGE_MOBILE("change-mobile"),

    @SerialName("commercial") COMMERCIAL("commercial"),
    @SerialName("unknown") UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun fromString(name: String?) : DashboardPushType {
            // A null name takes the elvis branch and returns UNKNOWN; a name that matches nothing
            // reaches the final return.
            name?.let {
                values().forEach {
                    // Constants are checked in declaration order and the first one whose value
                    // occurs in the name wins, so "info-alert" gives ALERT; the match is
                    // case-sensitive.
                    if (name.contains(it.value)) {
                        return it
                    }
                }
            } ?: return UNKNOWN

            return UNKNOWN
        }
    }
}
