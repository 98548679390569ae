package search.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.SearchConfig
import com.orange.care.search.model.HitResults
import com.orange.care.search.model.IndexType
import com.orange.care.search.model.PriceType
import com.orange.care.search.model.SortType
import app.appointment.model.ApiResult2
import app.navigation.links.AppConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.context.AppContextHolder
import app.util5.getStringOrNull
import session.holder.SharedInstanceHolder
import app.search.SearchManager
import java.util.LinkedHashMap

class SearchViewModel : ViewModel() {

    /**
     * The engine is built once and kept in SharedInstanceHolder, so every SearchViewModel shares
     * it, with its results map and cache.
     */
    fun getSearchEngine(): SearchManager {
        if (SharedInstanceHolder.cachedInstance == null) {
            val context = AppContextHolder().getContext()
            val manager = SearchManager(context, SearchConfig(AppConfig.searchKey))
            manager.resultsMap = LinkedHashMap()
            // The index suffix comes from the "search_env" preference. With none stored, the name
            // is "OFR_search_prod".
            val env = manager.context.getStringOrNull("search_env")
            manager.indexName = "OFR_search_" + (env ?: "prod")
            manager.searchIndex = manager.createSearchIndex()
            manager.initManagerCache()
            SharedInstanceHolder.cachedInstance = manager
        }

        return SharedInstanceHolder.cachedInstance!!
    }

    var searchCountFlag = false

    //Filtres
    val sortType = MutableStateFlow(SortType.UNDEFINED)
    val sortTypeFlow = sortType.asStateFlow()

    val filters =
        MutableStateFlow<MutableList<MutableList<String>>>(mutableListOf())
    val filtersFlow = filters.asStateFlow()

    val priceScale = MutableStateFlow(PriceType.NONE)
    val priceScaleFlow = priceScale.asStateFlow()

    //Résultats de recherche
    var searchQuery: String = ""
    val searchResult = MutableStateFlow<ApiResult2<*>>(ApiResult2.Loading)
    val hitResults = MutableStateFlow<ApiResult2<*>>(ApiResult2.Loading)
    val resultsMap = MutableStateFlow<MutableMap<String, HitResults>?>(mutableMapOf())
    val resultsMapFlow = resultsMap.asStateFlow()
    val hasResults = MutableStateFlow<Boolean?>(false)
    val errorFlag = MutableStateFlow(false)
    val errorFlagFlow = errorFlag.asStateFlow()
    /** True from a next-page request (loadMore) until its answer arrives. */
    val isLoadingMore = MutableStateFlow(false)
    /** Cleared once the results pager has shown its first page. */
    var initialPageSelection = true

    //Résultats de recherche
    fun setQuery(query: String) {
        // A new query resets sort and filters. Repeating the same query keeps them.
        if (query != searchQuery) {
            sortType.value = SortType.UNDEFINED
            filters.value = mutableListOf()
            searchQuery = query
        }
    }

    fun search(
        indexType: IndexType,
        query: String,
        page: Int,
        filters: List<List<String>>?,
        scale: PriceType?,
        sort: Boolean,
        replacement: Boolean
    ) {
        setQuery(query)
        // Both flags are cleared before launching. SearchJobCollector sets them again from this
        // search's Success or Failure.
        hasResults.value = false
        errorFlag.value = false

        // With replacement true, the job requests page 0 whatever page is given.
        viewModelScope.launch(
            block = SearchJob(this, replacement, page, filters, indexType, query, scale, sort)
        )
    }

    /**
     * The page after the one held for this index (a null page counts as 0); filters and price only
     * for the product indexes.
     */
    fun loadMore(query: String?, indexType: IndexType, filters: List<List<String>>?) {
        val page = (resultsMap.value?.get(indexType.title)?.page ?: 0) + 1
        isLoadingMore.value = true
        search(
            indexType, query ?: "", page,
            if (indexType.product) filters else null,
            if (indexType.product) priceScale.value else null,
            indexType.product, false
        )
    }

    /**
     * The next page after [results] (the list's last row, HitItemContent, asks it) for the index, query and
     * filters on screen.
     */
    fun loadMore(
        results: HitResults, indexType: MutableState<IndexType>, query: String, loading: MutableState<Boolean>,
        filters: State<List<List<String>>?>
    ) {
        loadMore(query, indexType.value, filters.value)
    }

    /** Suggestions for what is typed: published to hitResults. */
    fun search(query: String) {
        viewModelScope.launch(block = HitResultsCoroutine(this, query))
    }

    /** All indexes at once for a submitted query: published to searchResult and resultsMap. */
    suspend fun loadResults(query: String) = coroutineScope { SearchResultsCoroutine(this@SearchViewModel, query)(this) }
}
