/*
 * Points the view model's advantage state at the repository's cached CalmeLin live data, building
 * it with a FetchCalmeLin network call only when none exists or a reload is flagged.
 */
package app.family.contracts

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.family.FetchCalmeLin
import com.orange.care.family.model.CalmeLin
import session.AppSession
import session.getCalmeLinRepository

suspend fun calmeLinCoroutine(viewModel: FamilyMemberViewModel) {
    val repository = AppSession.getCalmeLinRepository()
    // Build the cached live data only when missing or marked for reload
    if (repository.advantageLiveData == null || repository.isShouldReload) {
        repository.advantageLiveData = repository.performGetOperation(
            repository::advantage,
            repository::calmeLinMap,
            networkCall = { FetchCalmeLin(repository)() }
        )
    }

    // Later calls reuse this same instance until isShouldReload is set; the cast relies on
    // performGetOperation returning a MutableLiveData.
    val liveData = repository.advantageLiveData!! as MutableLiveData<ApiResult2<CalmeLin>>
    viewModel.advantageState = liveData
}
