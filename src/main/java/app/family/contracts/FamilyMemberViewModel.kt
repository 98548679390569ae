/*
 * Holds one LiveData per family operation and starts each operation on viewModelScope, so running
 * work is cancelled when the view model is cleared. Most operations first set their state to
 * ApiResult2.Empty synchronously and then assign the repository's result when the coroutine
 * finishes, so observers can show a loading state in between. The repository is fetched from
 * AppSession.familyRepository() on each call. loadContracts, loadAdvantages and loadCalmeLin
 * instead hand the view model itself to top-level coroutine functions.
 */
package app.family.contracts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.family.UpdateMemberRequest
import app.net2.ApiUtils
import session.AppSession
import session.familyRepository
import com.orange.care.family.model.Family
import com.orange.care.family.model.CalmeLin
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.model.MemberBody
import com.orange.care.portfolio.model.Contracts
import kotlinx.coroutines.launch

class FamilyMemberViewModel : ViewModel() {
    var familyState = MutableLiveData<ApiResult2<Family>>()
    var familyCacheState = MutableLiveData<ApiResult2<Family>>()
    val memberState = MutableLiveData<ApiResult2<FamilyMember>>()
    val memberSaveState = MutableLiveData<ApiResult2<FamilyMember>>()
    val memberFlagState = MutableLiveData<ApiResult2<FamilyMember>>()
    val memberRemoveState = MutableLiveData<ApiResult2<FamilyMember>>()
    var advantageState = MutableLiveData<ApiResult2<CalmeLin>>()
    var contractsState = MutableLiveData<ApiResult2<Contracts>>()

    fun loadMember(family: Family, member: FamilyMember) {
        memberState.value = ApiResult2.Empty

        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so this assignment reaches observers on
            // the main thread and replaces the Empty set above.
            memberState.value = AppSession.familyRepository().updateAssociatedContracts(family, member)
        }
    }

    fun saveMember(familyCache: Family, familyMember: FamilyMember) {
        memberSaveState.value = ApiResult2.Empty

        viewModelScope.launch {
            val familyRepository = AppSession.familyRepository()
            // copy the body through a JSON encode/decode round trip
            val param = ApiUtils.json.decodeFromString(
                MemberBody.serializer(), ApiUtils.json.encodeToString(MemberBody.serializer(), MemberBody.fromMember(familyMember))
            )
            // The request is called as a function inside getGenericNetworkResponse, whose
            // ApiResult2 return value becomes memberSaveState.
            val battery = UpdateMemberRequest(familyRepository, familyCache, param)

            memberSaveState.value = familyRepository.getGenericNetworkResponse(call = { battery() })
        }
    }

    /** The signed-in user's contracts, into contractsState. */
    fun loadContracts() {
        // contractsState is not reset to Empty first, so observers keep any earlier value while
        // this runs.
        viewModelScope.launch { contractsLoadCoroutine(this@FamilyMemberViewModel) }
    }

    fun loadAdvantages() {
        // Hands the view model to familyLoadCoroutine, with no state reset beforehand.
        viewModelScope.launch { familyLoadCoroutine(this@FamilyMemberViewModel) }
    }

    /** The family advantages (calmeLinCoroutine), into advantageState. */
    fun loadCalmeLin() {
        viewModelScope.launch { calmeLinCoroutine(this@FamilyMemberViewModel) }
    }

    /** Deletes the member with this id from the family (familyMembersCoroutine), into memberFlagState. */
    fun deleteMember(family: Family, memberId: String) {
        // The reset lets an observer show progress before the delete result arrives.
        memberFlagState.value = ApiResult2.Empty

        viewModelScope.launch { familyMembersCoroutine(this@FamilyMemberViewModel, family, memberId) }
    }

    fun removeMember(family: Family, member: FamilyMember) {
        memberRemoveState.value = ApiResult2.Empty

        viewModelScope.launch {
            val repository = AppSession.familyRepository()
            // The updatePersonalInfo result goes to memberRemoveState, not memberFlagState, so
            // removal and deletion are observed separately.
            memberRemoveState.value = repository.updatePersonalInfo(family, member)
        }
    }
}
