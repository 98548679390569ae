/*
 * Suspend request factory for one price search. Each invocation builds a request body from the
 * stored index type, query, page size, filters, price type and refresh flag. It then posts that
 * body with the repository's API key and returns the raw Retrofit response.
 */
package app.search

import retrofit2.Response
import com.orange.care.search.model.AnswerResults
import app.search.SearchManager.Companion.DefaultHitsPerPage
import app.search.SearchManager.Companion.buildRequestBody
import com.orange.care.search.model.IndexType
import com.orange.care.search.model.PriceType
import okhttp3.RequestBody

class PriceSearchLambda(
    private val repository: SearchManager,
    private val indexType: IndexType,
    private val query: String,
    private val hitsPerPage: Int,
    private val filters: List<List<String>>?,
    private val priceType: PriceType,
    private val refresh: Boolean,
) : suspend () -> Response<AnswerResults> {

    override suspend fun invoke(): Response<AnswerResults> {
        // The shared default page size and the caller's hitsPerPage are both handed to
        // buildRequestBody.
        val defaultHitsPerPage = DefaultHitsPerPage

        val body: RequestBody = buildRequestBody(
            repository, indexType, query, defaultHitsPerPage, hitsPerPage, filters, priceType,
            refresh
        )

        // Because apiKey is read here, a key changed on the repository between calls is picked up
        // by the next request.
        return repository.api.postSearchQuery(
            apikey = repository.apiKey,
            body = body
        )
    }

}
