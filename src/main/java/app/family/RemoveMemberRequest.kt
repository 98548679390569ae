/*
 * Removes one member from a family by calling FamilyApi.deleteMember with the family id and
 * memberId.
 */
package app.family

import com.orange.care.family.model.Family
import family.api.FamilyApi

class RemoveMemberRequest(private val owner: FamilyRepository, private val family: Family, private val memberId: String) {
    suspend operator fun invoke() = (owner.api as FamilyApi).deleteMember(family.id, memberId)
}
