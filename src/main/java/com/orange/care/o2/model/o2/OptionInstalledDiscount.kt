/*
 * Holds an installed discount's status, activation and end dates, catalog details and availability
 * flag, all optional, for kotlinx and Java serialization; availability reads JSON key
 * stillAvailable and defaults to false.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OptionInstalledDiscount(
    var status : String? = null,
    var activationDate: String? = null,
    var endDate: String? = null,
    var catalogDetails : OptionDiscountCatalogDetails? = null,
    @SerialName("stillAvailable")
    var isStillAvailable : Boolean? = false
) : java.io.Serializable {
    companion object {
        const val DEACTIVATED = "deactivated"
    }
}
