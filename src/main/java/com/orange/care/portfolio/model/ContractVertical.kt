/*
 * Maps text to a contract vertical when the text contains one of the values, falling back to
 * UNKNOWN if none matches.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
enum class ContractVertical(var value: String) {
    HOME("home"),
    MOBILE("mobile"),
    SECURITE("securite"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(string : String): ContractVertical {
            return ContractVertical.values().firstOrNull() {
                // Matches substrings in declaration order, so "homemobile" yields HOME.
                string.contains(it.value)
            } ?: UNKNOWN
        }
    }
}
