/*
 * Builds family live data with performGetOperation, whose network call runs
 * DefaultFamilyFetchLambda on the session repository, and stores it as familyCacheState; this
 * function never checks a stored value first.
 */
package app.family.contracts

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.family.DefaultFamilyFetchLambda
import com.orange.care.family.model.Family
import session.AppSession

import session.familyRepository
suspend fun familyRefreshCoroutine(viewModel: FamilyMemberViewModel) {

    val repository = AppSession.familyRepository()
    val liveData = repository.performGetOperation(
        networkCall = { DefaultFamilyFetchLambda(repository)() }
    ) as MutableLiveData<ApiResult2<Family>>
    viewModel.familyCacheState = liveData
}
