/*
 * Gets the contracts carousel live data from the session's ContractsViewModel and stores it, cast
 * to MutableLiveData, as the view model's contractsState.
 */
package app.family.contracts

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.portfolio.ContractsViewModel
import com.orange.care.portfolio.model.Contracts
import session.AppSession
import session.getContractsViewModel

suspend fun contractsLoadCoroutine(viewModel: FamilyMemberViewModel) {

    val liveData = ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel()) as MutableLiveData<ApiResult2<Contracts>>
    viewModel.contractsState = liveData
}
