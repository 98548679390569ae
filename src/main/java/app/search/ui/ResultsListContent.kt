/*
 * Fills a lazy list with one HitItemContent row per hit. Every row shares a suffix chosen from the
 * index type. When a view model exists and fewer hits are held than nbHits reports, a loading
 * footer is appended after the rows.
 */
package app.search.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.orange.care.search.model.HitResults
import com.orange.care.search.model.IndexType
import search.viewmodel.SearchViewModel

class ResultsListContent(
    private val results: HitResults,
    private val searchViewModel: SearchViewModel?,
    private val indexTypeState: MutableState<IndexType>,
    private val query: String,
    private val selectedHit: State<List<List<String>>?>,
    private val isLoadingMore: MutableState<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(list: LazyListScope) {
        results.index
        results.hits.size
        results.nbHits
        searchViewModel.toString()

        val indexType = indexTypeState.value
        // Computed once per invocation and passed to every row. Only ESPACE_CLIENT gets the
        // webview parameter; every other index type gets an empty string.
        val webViewParamsHard = if (indexType == IndexType.ESPACE_CLIENT) {
            "?waml_webview=true"
        } else {
            ""
        }

        list.items(results.hits.size) { index ->
            HitItemContent(
                results,
                indexTypeState,
                webViewParamsHard,
                searchViewModel,
                query,
                selectedHit,
                isLoadingMore
            )(this, index)
        }

        // Footer shown while more hits remain to be loaded
        if (searchViewModel != null) {
            // A null nbHits counts as 0, so no footer appears. For example, 20 hits of 57 shows
            // the footer, while 57 of 57 or an empty hit list does not.
            if (results.hits.size < (results.nbHits ?: 0) && results.hits.isNotEmpty()) {
                list.item {
                    LoadingMoreFooter()
                }
            }
        }
    }
}
