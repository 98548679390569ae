/*
 * Serializable market types, with a lookup that matches a constant's name anywhere inside a text.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
enum class TelcoMarketType {
    PRO, OBS, RES, VIP;

    companion object {
        @JvmStatic
        fun fromString(text: String?): TelcoMarketType? {
            for (obj in values()) {
                // The first constant in declaration order whose name occurs in the text wins. Null
                // text or no match gives null.
                if (text?.contains(obj.name) == true) {
                    return obj
                }
            }
            return null
        }
    }
}
