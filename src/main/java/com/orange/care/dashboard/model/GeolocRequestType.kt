/*
 * Maps a raw code string to a request type, with UNKNOWN as the fallback.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
enum class GeolocRequestType(val code: String) {
    PROD("PROD"),
    SAV("SAV"),
    UNKNOWN("UNKNOWN");

    companion object {

        @JvmStatic
        fun fromString(code: String?): GeolocRequestType {
            if (code == null) return UNKNOWN
            // default value = unknown
            return entries.firstOrNull { code.contains(it.code) } ?: UNKNOWN
        }
    }
}
