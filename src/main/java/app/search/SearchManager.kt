package app.search

import android.content.Context
import app.net2.ApiUtils.json
import app.net2.ContractCache
import app.net2.RetrofitProvider
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.orange.care.search.model.AnswerResults
import com.orange.care.search.model.HitResults
import com.orange.care.search.model.IndexType
import com.orange.care.search.model.PriceType
import kotlinx.serialization.Serializable
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.Retrofit
import search.api.SearchApi
import util.StringUtils

/**
 * The search engine: queries the search indexes (all at once, one index with filters and a price range,
 * or the suggestions index) and keeps the results by index title in [resultsMap].
 * Index names are [cacheName] (built from [indexName] by [createSearchIndex]) followed by IndexType.indexName.
 */
class SearchManager(context: Context, val config: SearchConfig) :
    ContractCache<SearchApi>(context, "", config) {

    var resultsMap: MutableMap<String, HitResults> = LinkedHashMap()
    var indexName: String = ""
    var searchIndex: String = ""
    val cacheName: String get() = searchIndex
    val apiKey: String get() = config.apiKey ?: ""

    var searchResults: AnswerResults? = null
    var hitResults: HitResults? = null

    override fun inject(): Interceptor? = null

    override fun createApi(builder: Retrofit.Builder): SearchApi =
        builder.addConverterFactory(json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
            .build()
            .create(SearchApi::class.java)

    fun createSearchIndex(): String = indexName + "_"

    /** Results of several indexes: each replaces ([replace]) or extends (next page) the one of its title. */
    fun mergeResults(results: AnswerResults, replace: Boolean) {
        results.toMap().forEach { (title, hits) ->
            val old = resultsMap[title]
            resultsMap[title] = if (replace || old == null) hits else old.merge(hits)
        }
    }

    suspend fun answersForReplaceIndexResultsMap(results: AnswerResults) = AnswerResultsHandlerTrue(this)(results)

    suspend fun answersForIndexResultsMap(results: AnswerResults) = AnswerResultsHandlerFalse(this)(results)

    suspend fun searchResultsMap(results: AnswerResults) {
        searchResults = results
        resultsMap.clear()
        mergeResults(results, true)
    }

    suspend fun hitResultMap(results: HitResults) = HitResultsSetterRef(this)(results)

    suspend fun fetchSearchResults(query: String): Response<AnswerResults> = SearchAllIndexesLambda(this, query)()

    suspend fun fetchHitResults(query: String): Response<HitResults> = SuggestionsLambda(this, query)()

    suspend fun fetchAnswers(
        indexType: IndexType, query: String, page: Int, filters: List<List<String>>?, priceType: PriceType?, sort: Boolean,
    ): Response<AnswerResults> =
        PriceSearchLambda(this, indexType, query, page, filters, priceType ?: PriceType.NONE, sort)()

    @Serializable
    data class SearchBody(
        val indexName: String,
        val query: String,
        val hitsPerPage: Int,
        val page: Int = 0,
        val facets: List<String>? = null,
        val facetFilters: List<List<String>>? = null,
        val numericFilters: List<String>? = null,
        val attributesToRetrieve: List<String>? = null,
    )

    @Serializable
    data class SearchRequestBody(val requests: List<SearchBody>)

    @Serializable
    data class SuggestionRequestBody(val query: String, val hitsPerPage: Int = DefaultHitsPerPage)

    companion object {
        const val DefaultHitsPerPage = 20

        /** Facets counted for the shop results (the filter sheet's sections, HitFacets). */
        val FilterKeys = listOf("brand", "stock", "status", "category", "promotionType", "connectivity")

        /** Facet of the customer-area results: the category (channel) a page belongs to, "app" or "web". */
        val ChannelFilters = listOf("category")

        /** Customer-area results default to the app's own pages. */
        val defaultClientFilters: List<List<String>> = listOf(listOf("category:app"))

        /**
         * One index query: [page] of [hitsPerPage] hits, the filters and the price range of [priceType]; the shop
         * indexes ([IndexType.product]) also return their facets. [withFacets] false leaves them out.
         */
        fun buildRequestBody(
            repository: SearchManager, indexType: IndexType, query: String, hitsPerPage: Int, page: Int,
            filters: List<List<String>>?, priceType: PriceType, withFacets: Boolean,
        ): RequestBody {
            val body = SearchRequestBody(
                listOf(
                    SearchBody(
                        indexName = StringUtils.concat(repository.cacheName, indexType.indexName),
                        query = query,
                        hitsPerPage = hitsPerPage,
                        page = page,
                        facets = if (indexType.product && withFacets) FilterKeys else null,
                        facetFilters = filters,
                        numericFilters = priceType.filterList,
                        attributesToRetrieve = indexType.attributesToRetrieve,
                    )
                )
            )
            return json.encodeToString(SearchRequestBody.serializer(), body)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        }
    }
}

/** The search engine's connection: the search base URL (AppConfig.searchUrl) and the API key. */
class SearchConfig(val apiKey: String?) : RetrofitProvider {
    override fun builder(): Retrofit.Builder =
        Retrofit.Builder().baseUrl(app.navigation.links.AppConfig.searchUrl ?: "")

    override fun client(): okhttp3.OkHttpClient.Builder = okhttp3.OkHttpClient.Builder()
}
