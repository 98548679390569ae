/*
 * Holds one serializable family member: identity, carrier and a mutable list of associated
 * contracts. Methods add, replace, remove and look up contracts by equality or by
 * installedContractId, count contracts only for ORANGE_SOSH carriers, and report cache validity
 * through the error inherited from AbstractError.
 */
package com.orange.care.family.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FamilyMember(
    var id: String? = null,
    var pid: String? = null,
    var avatar: Avatar? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var birthDate: String? = null,
    val teasing: String? = null,
    val recommendation: Recommendation? = null,
    val readOnly: Boolean = true,
    @SerialName(value = "deletable")
    val isDeletable: Boolean = false,
    var mobilePhoneCarrier: MobilePhoneCarrier = MobilePhoneCarrier(),
    val additionalContractNotYetAdded: Boolean? = false,
    var associatedContracts: ArrayList<AssociatedContract>? = arrayListOf(),
    @SerialName(value = "associatedContractsRoles")
    val associatedContractsRole: ArrayList<AssociatedContractsRole>? = arrayListOf(),
    var deleteOperationType: FamilyMemberDeleteOperation = FamilyMemberDeleteOperation.HIDE,
    val externalIdentifications: Boolean = false
) : AbstractError(), java.io.Serializable {

    /**
     * Declared outside the constructor, so it is left out of the data-class equals, hashCode and
     * toString.
     */
    var isShouldReload = false

    fun addDistinctMemberContract(associatedContract: AssociatedContract) {
        // indexOf uses AssociatedContract equality, so an equal entry is replaced in place instead
        // of duplicated; the !! throws if the list is null.
        val index = associatedContracts!!.indexOf(associatedContract)
        if (index >= 0) {
            associatedContracts!![index] = associatedContract
        } else {
            associatedContracts!!.add(associatedContract)
        }
    }

    fun clearMemberContracts() {
        associatedContracts?.clear()
    }

    // Copies the member with fresh contract lists; the reload flag is not carried over
    fun copy(): FamilyMember {
        return FamilyMember(
            id,
            pid,
            avatar,
            firstName,
            lastName,
            birthDate,
            teasing,
            recommendation,
            readOnly,
            isDeletable,
            mobilePhoneCarrier,
            additionalContractNotYetAdded,
            ArrayList(associatedContracts ?: arrayListOf()),
            ArrayList(associatedContractsRole ?: arrayListOf()),
            deleteOperationType,
            externalIdentifications
        )
    }

    /**
     * Yields null both when the list is null and when it is empty.
     */
    fun getFirstAssociatedContractString(): String? {
        if (associatedContracts != null && associatedContracts!!.size > 0) {
            return associatedContracts!![0].installedContractId
        }
        return null
    }

    val carrierType: MobilePhoneCarrierType?
        get() = mobilePhoneCarrier.type

    /**
     * Counts contracts only for ORANGE_SOSH carriers; a member with carrier type OTHER and three
     * contracts yields 0.
     */
    val numContractsOrangeOrSosh: Int
        get() {
            if (mobilePhoneCarrier.type == MobilePhoneCarrierType.ORANGE_SOSH && associatedContracts != null) {
                return associatedContracts!!.size
            }
            return 0
        }

    /**
     * Computed exactly like numContractsOrangeOrSosh.
     */
    val numContractsOrangeOrSoshDetermined: Int
        get() {
            if (mobilePhoneCarrier.type == MobilePhoneCarrierType.ORANGE_SOSH && associatedContracts != null) {
                return associatedContracts!!.size
            }
            return 0
        }

    fun hasContract(contractId: String?): Boolean {
        associatedContracts?.let {
            for (assoc: AssociatedContract in it)
                // A null contractId never matches, even a contract whose installedContractId is
                // null.
                if (contractId != null && contractId == assoc.installedContractId) {
                    return true
                }
            }
        return false
    }

    fun hasContractType(mobilePhoneCarrier: MobilePhoneCarrier?): Boolean {
        // Compares the whole carrier by equality, not just its type; a null argument yields false
        // because this member's carrier is never null.
        return mobilePhoneCarrier == this.mobilePhoneCarrier
    }

    fun isCompetitor(): Boolean {
        return mobilePhoneCarrier.type == MobilePhoneCarrierType.OTHER
    }

    /**
     * Usable for caching only when no error is set.
     */
    override fun isValidForCache(): Boolean {
        return error == null
    }

    fun removeMemberContract(associatedContract: AssociatedContract) {
        // Drops only the first entry equal to the argument.
        associatedContracts?.remove(associatedContract)
    }

    fun removeMemberContractByCidOrType(associatedContract: AssociatedContract?) {
        // Removes every contract with a matching installedContractId; a null argument removes
        // those whose installedContractId is null.
        associatedContracts?.removeIf {
            it.installedContractId == associatedContract?.installedContractId
        }
    }
}
