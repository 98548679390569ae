/*
 * Holds one equipment entry for a contract, decoded with kotlinx.serialization; the JSON keys
 * equipmentId and equipmentAlert fill id and isAlert.
 */
package com.orange.care.family.model

import com.orange.care.conso.model.PageInfo
import com.orange.care.conso.model.Renewal
import com.orange.care.conso.model.Synthesis
import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to null, or false for isAlert.
 */
@Serializable
data class ContractEquipment(
    @SerialName("equipmentId") val id: String? = null,
    @SerialName("equipmentAlert") val isAlert: Boolean = false,
    val renewal: Renewal? = null,
    val synthesis: Synthesis? = null,
    val pageInfo: PageInfo? = null
) : java.io.Serializable, AbstractError()
