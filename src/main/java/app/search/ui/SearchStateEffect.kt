/*
 * Runs a pending search as a suspend function value that takes a CoroutineScope, so it can be
 * handed to a coroutine launcher. It clears the pending flag once the search call returns.
 */
package app.search.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.orange.care.search.model.IndexType
import com.orange.care.search.model.PriceType
import kotlinx.coroutines.CoroutineScope
import search.viewmodel.SearchViewModel

class SearchStateEffect(
    private val searchPending: MutableState<Boolean>,
    private val indexType: MutableState<IndexType>,
    private val query: String?,
    private val searchViewModel: SearchViewModel?,
    private val priceType: State<PriceType>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is cleared even when searchViewModel is null, so the request is dropped rather
        // than retried.
        if (searchPending.value) {
            if (searchViewModel != null) {
                searchViewModel.search(
                    indexType.value,
                    query ?: "",
                    0,
                    if (indexType.value.product) searchViewModel.filtersFlow.value else null,
                    priceType?.value,
                    true,
                    true)
            }
            searchPending.value = false
        }
    }
}
