/*
 * Coroutine body that runs fetchSearchResults for one query through the shared engine. Each
 * emitted state goes to SearchResultsCollector.
 */
package search.viewmodel

import kotlinx.coroutines.CoroutineScope

class SearchResultsCoroutine(
    private val viewModel: SearchViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val manager = viewModel.getSearchEngine()

        // searchResults and searchResultsMap are passed with the fetch. A null flow means nothing
        // is collected.
        manager.performFlowOperation(manager::searchResults, manager::searchResultsMap) {
            manager.fetchSearchResults(query)
        }?.collect(SearchResultsCollector(viewModel))
    }
}
