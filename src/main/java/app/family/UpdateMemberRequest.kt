package app.family

import com.orange.care.family.model.Family
import com.orange.care.family.model.MemberBody
import family.api.FamilyApi

class UpdateMemberRequest(private val owner: FamilyRepository, private val family: Family, private val body: MemberBody) {
    /**
     * Calls addMember with the family id and body converted through FamilyRepository.toRequestBody.
     */
    suspend operator fun invoke() = (owner.api as FamilyApi).addMember(family.id, FamilyRepository.toRequestBody(body))
}
