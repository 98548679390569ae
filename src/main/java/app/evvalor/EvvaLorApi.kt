/*
 * Declares the suspend Retrofit calls for reading and changing the evvaLor resource of one
 * contract. GET, PUT, POST and DELETE all use the same contract path. The write calls send the
 * shortResponse header. PUT and POST take a raw RequestBody, so the caller must serialize the JSON
 * itself.
 */
package app.evvalor

import com.orange.care.evvalor.model.EvvaLor
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface EvvaLorApi {
    @Headers("Accept: application/json")
    @GET("facture/v1.0/evvaLor/contracts/{cid}")
    suspend fun getEvvaLor(
            @Path(value = "cid") cid: String
    ): Response<EvvaLor>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("facture/v1.0/evvaLor/contracts/{cid}")
    suspend fun putEvvaLor(
        @Path(value = "cid") cid: String,
        @Header("shortResponse") isShortResponse: Boolean,
        @Body content: RequestBody
    ): Response<EvvaLor>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("facture/v1.0/evvaLor/contracts/{cid}")
    suspend fun postEvvaLor(
            @Path(value = "cid") cid: String,
            @Header("shortResponse") isShortResponse: Boolean,
            @Body content: RequestBody
    ): Response<EvvaLor>

    /**
     * Content-Type is declared even though the DELETE sends no body.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("facture/v1.0/evvaLor/contracts/{cid}")
    suspend fun deleteEvvaLor(
            @Path(value = "cid") cid: String,
            @Header("shortResponse") isShortResponse: Boolean
    ): Response<EvvaLor>
}
