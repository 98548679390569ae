/*
 * Publishes every emitted state to searchResult, and with each one a fresh copy of the engine's
 * results map to resultsMap.
 */
package search.viewmodel

import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.FlowCollector

class SearchResultsCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<ApiResult2<*>> {
    override suspend fun emit(value: ApiResult2<*>) {
        viewModel.searchResult.value = value

        val map = viewModel.getSearchEngine().resultsMap

        viewModel.resultsMap.value = map.toMutableMap()
    }
}
