/*
 * Renders the search hit at one lazy-list index and drives paging. Product indexes use
 * showHitWithTheme, and other indexes use showHitItem with the query and index type. When a view
 * model is present and the last loaded hit is composed while fewer than nbHits are loaded,
 * loadMore is started for that index.
 */
package app.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import search.viewmodel.SearchViewModel
import com.orange.care.search.model.Hit
import com.orange.care.search.model.HitResults
import com.orange.care.search.model.IndexType

class HitItemContent(val results: HitResults, val indexType: MutableState<IndexType>, val query: String?, val loadMoreState: SearchViewModel?, val pageToken: String, val scrollState: State<List<List<String>>?>, val loadingState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        val it: Hit = results.hits[index]
        if (indexType.value.product) {
            // Positions are 1-based: index 0 is shown as 1.
            showHitWithTheme(it, index + 1)
        } else {
            showHitItem(it, index + 1, query, indexType.value)
        }
        val searchViewModel = loadMoreState
        if (searchViewModel != null) {
            // Requests the next page once the last loaded hit is shown and more hits exist
            if (index == results.hits.size - 1) {
                // Example: with 20 hits loaded and nbHits 57, index 19 starts a load. A null
                // nbHits counts as 0, so no load starts.
                if (results.hits.size < (results.nbHits ?: 0)) {
                    // Keyed on index, so the load starts once while this item stays composed, not
                    // on every recomposition.
                    LaunchedEffect(key1 = index) {
                        searchViewModel.loadMore(results, indexType, pageToken, loadingState, scrollState)
                    }
                }
            }
        }
    }
}
