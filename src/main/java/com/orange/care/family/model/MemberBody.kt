package com.orange.care.family.model

import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class MemberBody(val personalInfo: PersonalInfo, val contracts: ArrayList<ContractBody>? = null) : java.io.Serializable {
    companion object {
        /**
         * Copies name, birth date and avatar into PersonalInfo and adds one ContractBody per
         * associated contract; the list passed on is empty, not null, when the member has no
         * contracts.
         */
        fun fromMember(member: FamilyMember): MemberBody {
            val contracts = ArrayList<ContractBody>()
            member.associatedContracts?.forEach {
                // Copied to a local so the null check smart-casts it; a null carrier type drops
                // every contract.
                val carrierType = member.carrierType
                if(carrierType != null)
                    contracts.add(ContractBody(carrierType, it.installedContractId))
            }
            return MemberBody(PersonalInfo(member.firstName, member.lastName, member.birthDate, member.avatar), contracts)
        }
    }
}
