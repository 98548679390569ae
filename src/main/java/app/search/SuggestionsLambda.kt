/*
 * Fetches suggestions for a query from the suggestions index, whose name is the repository's
 * cacheName followed by that index's name. It posts a JSON body holding only the query and returns
 * the raw HitResults response.
 */
package app.search

import retrofit2.Response
import com.orange.care.search.model.HitResults
import app.net2.ApiUtils.json
import app.search.SearchManager.SuggestionRequestBody
import com.orange.care.search.model.IndexType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import util.StringUtils

class SuggestionsLambda(
    private val repository: SearchManager,
    private val query: String
) : suspend () -> Response<HitResults> {

    override suspend fun invoke(): Response<HitResults> {
        // Read at call time, so the latest repository key is used.
        val apiKey = repository.apiKey
        // Unlike the multi-index searches, this call targets one named index through queryIndex.
        return repository.api.queryIndex(
            apikey = apiKey,
            index = StringUtils.concat(
                repository.cacheName,
                IndexType.SUGGESTIONS.indexName
            ),
            body = json.encodeToString(
                SuggestionRequestBody.serializer(),
                SuggestionRequestBody(query = query)
            ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }
}
