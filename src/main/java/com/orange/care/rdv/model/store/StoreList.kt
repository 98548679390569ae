/*
 * Holds stores deserialized from the "shops" field and always counts as cacheable.
 */
package com.orange.care.rdv.model.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreList(
    @SerialName("shops")
    val stores: ArrayList<Store>
) : java.io.Serializable {
    /**
     * Returns true even when the list is empty.
     */
    fun isValidForCache(): Boolean {
        return true
    }
}
