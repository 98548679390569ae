/*
 * Runs synonym searches for the text watchers and publishes each result in uiState, which starts
 * as Empty. Each new search cancels the previous one, so only the latest alias writes to uiState.
 */
package app.nortario.handlers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.cache.ContractManagerHub
import app.contract.FetchOfferByKeyLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SynonymViewModel : ViewModel() {

    /**
     * Because it is a StateFlow, it keeps only the newest result and skips a value equal to the
     * current one.
     */
    val uiState: MutableStateFlow<ApiResult2<*>> = MutableStateFlow(ApiResult2.Empty)

    private var searchJob: Job? = null

    fun searchSynonyms(type: String, alias: String) {

        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val contractManager = ContractManagerHub.getDefaultManager()
            with(contractManager.performFlowOperation(networkCall = FetchOfferByKeyLambda(contractManager, type, alias))) {
                collect(UiStateUpdater(this@SynonymViewModel))
            }
        }
    }

    private class UiStateUpdater(private val viewModel: SynonymViewModel) : FlowCollector<ApiResult2<*>> {
        override suspend fun emit(apiResult: ApiResult2<*>) {
            // Every result the operation's flow emits replaces uiState's value as it arrives.
            viewModel.uiState.value = apiResult
        }
    }
}
