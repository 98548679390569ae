package com.orange.care.rdv.model.store

import d80.SerialName
import d80.Serializable

@Serializable
data class StoreList(
    @SerialName("shops")
    val stores: ArrayList<Store>
) : java.io.Serializable {
    /**
     * Always returns true, so any list, empty included, counts as cacheable.
     */
    fun isValidForCache(): Boolean {
        return true
    }
}
