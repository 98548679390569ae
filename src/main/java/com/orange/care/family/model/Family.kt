/*
 * Keeps a family's members in three lists (regular, unused and hidden) and answers lookups over
 * them. Most queries search only regular and unused members, so hidden members are invisible to
 * them. New members go into the regular list, which is created on the first add. Existing members
 * are replaced in place by id. The aggregate getters dereference every list with !!, so all three
 * lists must be non-null before those getters are read.
 */
package com.orange.care.family.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

@Serializable
@JsonIgnoreUnknownKeys
data class Family(
    val id: String? = null,
    val ownerPid: String? = null,
    val readOnly: Boolean = false,
    val nextDefaultAvatarId: String? = null,
    var members: ArrayList<FamilyMember>? = null,
    private var unusedMembers: ArrayList<FamilyMember>? = null,
    private var hiddenMembers: ArrayList<FamilyMember>? = null,
    var assignableContracts: ArrayList<AssignableContract>? = null
) : AbstractError(), java.io.Serializable {

    fun addFamilyMember(member: FamilyMember) {
        if (members == null) {
            members = ArrayList()
        }
        members!!.add(member)
    }

    /**
     * Builds a new list on each read, with regular, then unused, then hidden members. Editing the
     * result does not change the family.
     */
    val allMembers: ArrayList<FamilyMember>
        get() {
            val allMembers = ArrayList<FamilyMember>()
            allMembers.addAll(members!!)
            allMembers.addAll(unusedMembers!!)
            allMembers.addAll(hiddenMembers!!)

            return allMembers
        }

    val allVisibleMembers: ArrayList<FamilyMember>
        get() {
            val allVisibleMembers = ArrayList<FamilyMember>()
            allVisibleMembers.addAll(members!!)
            allVisibleMembers.addAll(unusedMembers!!)
            return allVisibleMembers
        }

    /**
     * @return the corresponding member
     */
    fun getMemberById(mid: String?): FamilyMember? {
        return allVisibleMembers.firstOrNull { it.id.equals(mid) }
    }

    /**
     * Find the member associated to a contract
     */
    fun getMemberForCid(cid: String?): FamilyMember? {
        return allVisibleMembers.firstOrNull { it.hasContract(cid) }
    }

    /**
     * @return true if a member with given id avatar exists
     */
    fun hasAvatarMember(avatar: String?): Boolean {
        return allVisibleMembers.any { it.avatar?.id.equals(avatar) }
    }

    /**
     * Look for CID in members
     */
    fun hasContractInMembers(cid: String?): Boolean {
        if (cid != null) {
            //fill in AssociatedContracts list of all Members
            val contracts = ArrayList<AssociatedContract>()
            for (familyMember in allVisibleMembers) {
                contracts.addAll(familyMember.associatedContracts!!)
            }
            // Every visible member's associatedContracts must be non-null, or the loop above
            // throws before this check runs.
            return contracts.any { cid.equals(it.installedContractId) }
        }
        return false
    }

    /**
     * True if a visible member has the same first name (and the same birth date, when given) with a different id
     *
     */
    fun hasSameMember(member: FamilyMember): Boolean {
        // With no birth date, only the first name is compared. For example, a member with a null
        // birthDate matches any visible member with the same first name and another id, whatever
        // that member's birth date is.
        if (member.birthDate.isNullOrEmpty()) {
            return allVisibleMembers.any { it.firstName.equals(member.firstName) && it.id != member.id }
        }
        return allVisibleMembers.any {
            it.firstName.equals(member.firstName) && it.birthDate.equals(member.birthDate) && it.id != member.id
        }
    }

    /**
     * Cacheable only while the error inherited from AbstractError is null.
     */
    override fun isValidForCache(): Boolean = error == null

    fun updateFamilyMember(member: FamilyMember) {
        // Replaces the first id match in the regular list and in the unused list. A member found
        // in neither list is not added, and hidden members are never replaced.
        members?.firstOrNull { it.id.equals(member.id) }?.let {
            members?.set(members?.indexOf(it)!!, member)
        }
        unusedMembers?.firstOrNull { it.id.equals(member.id) }?.let {
            unusedMembers?.set(unusedMembers?.indexOf(it)!!, member)
        }
    }
}
