/*
 * Turns each state of a paged search into view-model flags. Loading sets searchCountFlag. Failure
 * clears that flag and isLoadingMore and raises errorFlag. Success clears the same two flags,
 * publishes the engine's results map and sets hasResults.
 */
package search.viewmodel

import com.orange.care.search.model.IndexType

import app.appointment.model.ApiResult2

import kotlinx.coroutines.flow.FlowCollector

class SearchJobCollector(
    private val indexType: IndexType,
    private val viewModel: SearchViewModel
) : FlowCollector<ApiResult2<*>> {
    override suspend fun emit(value: ApiResult2<*>) {
        when (value) {
            is ApiResult2.Loading -> {
                if (!viewModel.searchCountFlag) {
                    viewModel.searchCountFlag = true
                }
            }

            is ApiResult2.Failure -> {
                viewModel.searchCountFlag = false
                viewModel.isLoadingMore.value = false
                viewModel.errorFlag.value = true
            }

            is ApiResult2.Success -> {
                viewModel.searchCountFlag = false
                val results = viewModel.getSearchEngine().resultsMap

                // A new map copy is published, so later changes to the engine's map do not alter
                // the value resultsMap already holds.
                viewModel.resultsMap.value = results.toMutableMap()
                viewModel.isLoadingMore.value = false
                viewModel.hasResults.value = true
            }

            ApiResult2.Empty -> {}
        }
    }
}
