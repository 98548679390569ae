/*
 * Loads the family through the session's family repository and exposes the result, cast to
 * MutableLiveData, as familyState.
 */
package app.family.contracts

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import com.orange.care.family.model.Family
import session.AppSession

import session.familyRepository
suspend fun familyLoadCoroutine(viewModel: FamilyMemberViewModel) {

    val liveData = AppSession.familyRepository().loadFamily() as MutableLiveData<ApiResult2<Family>>
    viewModel.familyState = liveData
}
