/*
 * Observer that takes an ApiResult2 holding a Family and sends the chosen member either to the
 * restricted-member screen or to the confirmation step.
 */
package app.family.contracts

import app.appointment.model.ApiResult2
import appointment2.IntentHelper
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyAssociateMemberFragment
import com.orange.care.family.ui.member.FamilyAssociateMemberRestrictedActivity
import kotlin.jvm.functions.Function1

class MemberRestrictionHandler(private val fragment: FamilyAssociateMemberFragment, private val member: FamilyMember?) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // On Failure it confirms the member given at construction; Empty, Loading and any other
        // state do nothing.
        when (val response = p1 as ApiResult2<*>) {
            is ApiResult2.Failure -> fragment.showMemberConfirmation(member)
            is ApiResult2.Success<*> -> {
                val family = response.data as Family?
                val familyMember = family?.allMembers?.firstOrNull { it.id == member?.id }
                // A contract matches only when isRestrictedUser is exactly true and
                // installedContractId equals the fragment's contractId. A null family or a missing
                // member gives null, which leads to confirmation.
                val restrictedContract = familyMember?.associatedContracts?.firstOrNull { it.isRestrictedUser == true && it.installedContractId == fragment.contractId }

                if (restrictedContract != null) {
                    val intent = IntentHelper.createIntentWithExtra(fragment.context, FamilyAssociateMemberRestrictedActivity::class.java, "KEY_CID", fragment.contractId)
                    // The member found in the returned family is passed here, not the
                    // constructor's member.
                    intent.putExtra("FamilyMemberKey", familyMember)
                    // request code of the restricted-member screen
                    fragment.startActivityForResult(intent, 1933)
                } else {
                    // familyMember is null when the id is absent from allMembers, unlike the
                    // Failure branch.
                    fragment.showMemberConfirmation(familyMember)
                }
            }
            else -> Unit
        }
    }
}
