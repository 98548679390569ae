/*
 * Coroutine body that fetches hits for one query through the view model's shared search engine.
 */
package search.viewmodel

import kotlinx.coroutines.CoroutineScope

class HitResultsCoroutine(
    private val viewModel: SearchViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val manager = viewModel.getSearchEngine()

        // hitResults and hitResultMap are handed to the engine with the fetch. The ?. skips
        // collection when no flow comes back.
        manager.performFlowOperation(manager::hitResults, manager::hitResultMap) {
            manager.fetchHitResults(query)
        }?.collect(HitResultsCollector(viewModel))
    }
}
