package app.family.contracts

import app.family.RemoveMemberRequest
import com.orange.care.family.model.Family
import session.AppSession

import session.familyRepository
 /**
  * Sends a RemoveMemberRequest built from the repository, family and familyId. The response is
  * passed to memberFlagState through l.
  */
 suspend fun familyMembersCoroutine(viewModel: FamilyMemberViewModel, family: Family, familyId: String) {
    val result = viewModel.memberFlagState
    val repository = AppSession.familyRepository()
    result.l(repository.getGenericNetworkResponse(networkCall = RemoveMemberRequest(repository, family, familyId)))
}
