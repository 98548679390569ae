package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmStatic

@Serializable
enum class AppointmentNatureType {
    STORE,
    PHONE_TEAM,
    PHONE_SELLER,
    CALLBACK;

    companion object {
        // Falls back to PHONE_TEAM when the text matches no entry; the last matching entry wins.
        @JvmStatic
        fun fromString(text: String?): AppointmentNatureType {
            var type = PHONE_TEAM
            if (text != null) {
                // Matching is by substring in declaration order, so "STORE CALLBACK" yields
                // CALLBACK. A null text also yields PHONE_TEAM.
                values().forEach {
                    if (text.contains(it.name)) {
                        type = it
                    }
                }
            }
            return type
        }
    }
}
