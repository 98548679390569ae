/*
 * Declares two Retrofit suspend POST calls to Algolia, each taking the API key as a header and a
 * prebuilt request body: one queries a single named index, the other posts a multi-query request.
 */
package search.api

import com.orange.care.search.model.AnswerResults
import com.orange.care.search.model.HitResults
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SearchApi {
	@Headers("x-algolia-application-id: ALGOLIA_APPLICATION_ID" )
	@POST("{index}/query")
	suspend fun queryIndex(
		@Header("x-algolia-api-key") apikey : String,
		@Path("index") index:String,
		@Body body : RequestBody
	) : Response<HitResults>

	@Headers("x-algolia-application-id: ALGOLIA_APPLICATION_ID" )
	@POST("*/queries")
	suspend fun postSearchQuery(
		@Header("x-algolia-api-key") apikey : String,
		@Body body : RequestBody
	) : Response<AnswerResults>

}
