/*
 * Holds contract data decoded by kotlinx.serialization, where every property is nullable and
 * defaults to null, so absent keys decode to null.
 */
package com.orange.care.family.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemberContractDetail(
    var cid: String? = null,
    var offerName: String? = null,
    @SerialName("category") var contractCategory: ContractCategory? = null,
    var lastBill: ContractLastBill? = null,
    @SerialName("equipment") var contractEquipment: ContractEquipment? = null,
    val equipmentLabel: String? = null,
    val equipmentSuspendedReason: String? = null,
): java.io.Serializable {

}
