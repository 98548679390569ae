/*
 * Holds two nullable lists read from the JSON keys globalData and browsingData. Equality, hashing
 * and printing all use those lists' contents, so two instances with equal lists count as equal.
 */
package com.orange.care.stat.model

import java.util.Objects
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stat data model.
 */
@Serializable
class StatData(

        @SerialName("globalData")
        val globalItems: List<GlobalItem?>?,

        @SerialName("browsingData")
        val browsingItems: List<BrowsingItem?>?

) : java.io.Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StatData) {
            return false
        }
        // List equality compares elements in order and handles null, so a null list equals only
        // another null list.
        return globalItems == other.globalItems && browsingItems == other.browsingItems
    }

    override fun hashCode(): Int {
        // Objects.hash accepts null fields, so null lists still produce a hash.
        return Objects.hash(globalItems, browsingItems)
    }

    override fun toString(): String {
        return "StatData{globalItems=$globalItems, browsingItems=$browsingItems}"
    }
}
