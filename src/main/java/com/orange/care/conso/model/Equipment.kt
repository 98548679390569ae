/*
 * Holds one equipment's data for kotlinx.serialization, including nested renewal, synthesis, page
 * and family objects.
 */
package com.orange.care.conso.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to null or false; id and isAlert map from
 * equipmentId and equipmentAlert.
 */
@Serializable
data class Equipment(
    @SerialName("equipmentId") var id: String? = null,
    @SerialName("equipmentAlert") var isAlert: Boolean = false,
    var usageCode: String? = null,
    var usageLine: String? = null,
    var renewal: Renewal? = null,
    var synthesis: Synthesis? = null,
    var pageInfo: PageInfo? = null,
    var families: ArrayList<Family>? = null,
    var type: String? = null
): java.io.Serializable
