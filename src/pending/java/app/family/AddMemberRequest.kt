package app.family

import com.orange.care.family.model.AssociatedContractsBody
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import family.api.FamilyApi

class AddMemberRequest(private val owner: FamilyRepository, private val family: Family, private val member: FamilyMember, private val body: AssociatedContractsBody) {
    /**
     * Sends body to updateAssociatedContracts for this family and member id, converted by
     * FamilyRepository.toRequestBody.
     */
    suspend operator fun invoke() = (owner.api as FamilyApi).updateAssociatedContracts(family.id, member.id, FamilyRepository.toRequestBody(body))
}
