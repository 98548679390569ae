/*
 * Searches three indexes at once for a free-text query: the shops, customer area and assistance
 * indexes. Each invocation packs them into a single SearchRequestBody, prefixing every index name
 * with the repository's cacheName. It serializes the body as JSON and posts it with the
 * repository's API key. cacheName and apiKey are read during each call, so changes made between
 * calls reach the next request.
 */
package app.search

import retrofit2.Response
import com.orange.care.search.model.AnswerResults
import app.net2.ApiUtils.json
import app.search.SearchManager.Companion.ChannelFilters
import app.search.SearchManager.Companion.DefaultHitsPerPage
import app.search.SearchManager.Companion.FilterKeys
import app.search.SearchManager.SearchBody
import app.search.SearchManager.SearchRequestBody
import com.orange.care.search.model.IndexType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import util.StringUtils

class SearchAllIndexesLambda(
    private val repository: SearchManager,
    private val query: String
) : suspend () -> Response<AnswerResults> {

    /**
     * With Retrofit's suspend Response return type, HTTP error statuses come back inside the
     * Response, while network failures are thrown from this call.
     */
    override suspend fun invoke(): Response<AnswerResults> {
        // One page size caps all three sub-requests alike.
        val hitsPerPage = DefaultHitsPerPage

        // One multi-index query covering shops, customer area and assistance
        val body = SearchRequestBody(
            requests = listOf(
                SearchBody(
                    indexName = StringUtils.concat(
                        repository.cacheName,
                        IndexType.SHOP_RELEVANT.indexName
                    ),
                    query = query,
                    hitsPerPage = hitsPerPage,
                    facets = FilterKeys,
                    attributesToRetrieve = IndexType.SHOP_RELEVANT.attributesToRetrieve
                ),
                SearchBody(
                    indexName = StringUtils.concat(
                        repository.cacheName,
                        IndexType.ESPACE_CLIENT.indexName
                    ),
                    query = query,
                    hitsPerPage = hitsPerPage,
                    facets = ChannelFilters,
                    attributesToRetrieve = IndexType.ESPACE_CLIENT.attributesToRetrieve
                ),
                SearchBody(
                    indexName = StringUtils.concat(
                        repository.cacheName,
                        IndexType.ASSISTANCE.indexName
                    ),
                    query = query,
                    hitsPerPage = hitsPerPage,
                    attributesToRetrieve = IndexType.ASSISTANCE.attributesToRetrieve
                )
            )
        )

        // Facets differ by index: the shop entry asks for FilterKeys and the customer-area entry
        // for ChannelFilters. The assistance entry sets no facets, so SearchBody's default for
        // that parameter applies. The body is encoded with the shared json instance and sent as
        // UTF-8 JSON.
        return repository.api.postSearchQuery(
            apikey = repository.apiKey,
            body = json.encodeToString(SearchRequestBody.serializer(), body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }
}
