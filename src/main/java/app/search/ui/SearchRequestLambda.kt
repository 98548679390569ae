/*
 * Sends a search through SearchViewModel.search for the page after hitResults.page, using the
 * current index type and text. Filters, price and the attributes flag are sent only when the index
 * type is a product index; otherwise filters and price go as null and the flag is false.
 */
package app.search.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.orange.care.search.model.HitResults
import com.orange.care.search.model.IndexType
import com.orange.care.search.model.PriceType
import search.viewmodel.SearchViewModel

class SearchRequestLambda(
    private val hitResults: HitResults,
    private val indexType: MutableState<IndexType>,
    private val searchText: String?,
    private val filters: MutableState<List<List<String>>?>,
    private val priceType: State<PriceType>?,
    private val searchHandler: SearchViewModel
) {

    suspend fun invoke() {
        hitResults.index
        indexType.value.product
        // A null search text is sent as an empty query.
        val query = searchText ?: ""

        val type = indexType.value
        // A null page counts as 0, so the request asks for page 1; page 3 leads to page 4.
        val page = (hitResults.page ?: 0) + 1
        val filterToSend =
            if (indexType.value.product) filters.value else null
        val priceToSend = if (indexType.value.product)
            priceType?.value
        else null
        val withAttributes = indexType.value.product
        val loadMore = false
        searchHandler.search(type, query, page, filterToSend, priceToSend, withAttributes, loadMore)
    }
}
