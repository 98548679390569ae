/*
 * Declares one Retrofit suspend call that looks up synonyms of a given type. A null alias leaves
 * that query parameter out.
 */
package o2.api

import com.orange.care.o2.model.o2.nortario.O2SynonymResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SynonymApi {

    @GET("offreoptions/v2.0/synonyms")
    @Headers("Accept: application/json")
    suspend fun getSynonyms(
        @Query("type") type: String,
        @Query("alias") alias: String?,
    ): Response<O2SynonymResult>

}
