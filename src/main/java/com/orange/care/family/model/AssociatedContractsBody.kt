/*
 * Builds a body listing a family member's contracts, each tagged with the member's carrier type.
 */
package com.orange.care.family.model

import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class AssociatedContractsBody(
    val contracts: ArrayList<ContractBody>? = null,
    val isUsed: Boolean = true) : java.io.Serializable {

    companion object {
        fun fromMember(member: FamilyMember): AssociatedContractsBody {
            val list = ArrayList<ContractBody>()
            if (member.carrierType != MobilePhoneCarrierType.NONE && member.carrierType != MobilePhoneCarrierType.OTHER) {
                // A non-null empty list adds one default ContractBody; a null list reaches the
                // else branch and adds nothing.
                if (member.associatedContracts?.size == 0)
                    list.add(ContractBody())
                else member.associatedContracts?.forEach {
                    // A null carrier type passes the check above, so every contract is skipped
                    // here.
                    member.carrierType?.let { carrierType ->
                        list.add(ContractBody(carrierType, it.installedContractId))
                    }
                }
            } else {
                // Only NONE or OTHER land here, each giving one carrier-only entry.
                member.carrierType?.let {
                    list.add(ContractBody(it))
                }
            }
            return AssociatedContractsBody(list)
        }
    }
}
