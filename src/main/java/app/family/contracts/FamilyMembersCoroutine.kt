package app.family.contracts

import app.family.RemoveMemberRequest
import com.orange.care.family.model.Family
import session.AppSession

import session.familyRepository
 /**
  * Sends a RemoveMemberRequest built from the repository, family and familyId. The response is
  * passed to memberFlagState.
  */
suspend fun familyMembersCoroutine(viewModel: FamilyMemberViewModel, family: Family, familyId: String) {
    val result = viewModel.memberFlagState
    val repository = AppSession.familyRepository()
    result.value = repository.getGenericNetworkResponse(call = { RemoveMemberRequest(repository, family, familyId)() })
}
