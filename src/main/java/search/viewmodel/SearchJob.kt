/*
 * Coroutine body that the view model launches for one page of answers from one index. It
 * normalizes the page and filters, then picks which engine map the result is saved into. Each
 * emitted state is forwarded to SearchJobCollector.
 */
package search.viewmodel

import com.orange.care.search.model.IndexType
import com.orange.care.search.model.PriceType

import kotlinx.coroutines.CoroutineScope
import app.search.SearchManager

class SearchJob(
    private val viewModel: SearchViewModel,
    private val replaceIndex: Boolean,
    private val page: Int,
    private val filterList: List<List<String>>?,
    private val indexType: IndexType,
    private val query: String,
    private val priceType: PriceType?,
    private val sortFlag: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val manager = viewModel.getSearchEngine()

        // A replacing search always restarts at page 0. For example, page 3 with replaceIndex true
        // fetches page 0.
        val currentPage = if (replaceIndex) 0 else page
        // An empty filter list counts as no filters, so the client-space defaults below can apply
        // to it too.
        val fs = if (filterList != null && filterList.isEmpty()) null else filterList

        // Filtres par défaut pour l'espace client
        val filters = if (indexType == IndexType.ESPACE_CLIENT && fs == null)
            SearchManager.defaultClientFilters
        else fs

        // Both branches run the same fetch with cacheBeforeNetwork false. They differ only in the
        // map the answer is saved into.
        val flow = if (replaceIndex) {
            manager.performFlowOperation(
                saveCallResult = manager::answersForReplaceIndexResultsMap,
                cacheBeforeNetwork = false
            ) {
                manager.fetchAnswers(indexType, query, currentPage, filters, priceType, sortFlag)
            }
        } else {
            manager.performFlowOperation(
                saveCallResult = manager::answersForIndexResultsMap,
                cacheBeforeNetwork = false
            ) {
                manager.fetchAnswers(indexType, query, currentPage, filters, priceType, sortFlag)
            }
        }

        flow?.collect(SearchJobCollector(indexType, viewModel))
    }
}
