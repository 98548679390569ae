package app.search

import app.net2.ApiUtils.json
import app.search.SearchManager.SuggestionRequestBody
import com.orange.care.search.model.IndexType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import util.StringUtils

class SuggestionsLambda(
    private val repository: SearchManager,
    private val query: String
) : suspend () -> Response<SuggestionResults> {

    override suspend fun invoke(): Response<SuggestionResults> {
        val apiKey = repository.apiKey
        // Queries the suggestions index alone; its name goes in the call itself, so the JSON body
        // carries only the query.
        return repository.api.queryIndex(
            apiKey = apiKey,
            indexName = StringUtils.concat(
                repository.cacheName,
                IndexType.SUGGESTIONS.indexName
            ),
            query = json.encodeToString(
                SuggestionRequestBody.serializer(),
                SuggestionRequestBody(query = query)
            ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }
}
