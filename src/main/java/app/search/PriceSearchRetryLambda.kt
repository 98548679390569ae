/*
 * Suspend request factory whose invoke matches PriceSearchLambda line for line. It builds the body
 * from the same seven constructor values, posts it with the repository's key and returns the
 * unwrapped response. Calling it again rebuilds the body and sends a new request.
 */
package app.search

import retrofit2.Response
import com.orange.care.search.model.AnswerResults
import app.search.SearchManager.Companion.DefaultHitsPerPage
import app.search.SearchManager.Companion.buildRequestBody
import com.orange.care.search.model.IndexType
import com.orange.care.search.model.PriceType
import okhttp3.RequestBody

class PriceSearchRetryLambda(
    private val repository: SearchManager,
    private val indexType: IndexType,
    private val query: String,
    private val hitsPerPage: Int,
    private val filters: List<List<String>>?,
    private val priceType: PriceType,
    private val refresh: Boolean,
) : suspend () -> Response<AnswerResults> {

    override suspend fun invoke(): Response<AnswerResults> {
        val defaultHitsPerPage = DefaultHitsPerPage

        // A fresh body is built on every call, so repository state read inside buildRequestBody is
        // current.
        val body: RequestBody = buildRequestBody(
            repository, indexType, query, defaultHitsPerPage, hitsPerPage, filters, priceType,
            refresh
        )

        return repository.api.postSearchQuery(
            apikey = repository.apiKey,
            body = body
        )
    }
}
