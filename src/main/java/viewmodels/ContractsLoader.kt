/*
 * Replaces the view model's contracts LiveData with the carousel LiveData from the session's
 * contracts view model, which the cast requires to be a MutableLiveData.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.portfolio.ContractsViewModel
import com.orange.care.portfolio.model.Contracts
import session.AppSession
import session.getContractsViewModel

class ContractsLoader(private val viewModel: MainViewModel) {

    fun load() {
        viewModel.contractsLiveData = ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel()) as MutableLiveData<ApiResult2<Contracts>>
    }
}
