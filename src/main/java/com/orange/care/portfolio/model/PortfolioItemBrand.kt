/*
 * Maps free text to ORANGE, SOSH or UNDEFINED; under kotlinx the two brands serialize by their
 * SerialName values and UNDEFINED by its own name.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.SerialName

import java.io.Serializable

@kotlinx.serialization.Serializable
enum class PortfolioItemBrand(val brandName: String) : Serializable {

    @SerialName("Orange")
    ORANGE("Orange"),
    @SerialName("Sosh")
    SOSH("Sosh"),
    UNDEFINED("");

    companion object {
        @JvmStatic
        fun fromString(name: String?): PortfolioItemBrand {
            if (name == null) {
                return UNDEFINED
            }
            for (rt in values()) {
                // This is a case-sensitive substring test in declaration order, so "Orange Sosh"
                // gives ORANGE and "sosh" gives UNDEFINED, whose empty name is contained in any
                // string.
                if (name.contains(rt.brandName)) {
                    return rt
                }
            }
            return UNDEFINED
        }
    }
}
