/*
 * Declares Retrofit endpoints that read the current user's IBAN and payment-mean contracts and
 * post IBAN forms and updates. Each method suspends and returns a Retrofit Response, so callers
 * check the HTTP status and body themselves. Every request asks for JSON through the Accept
 * header, and POST bodies arrive as prebuilt RequestBody objects that the caller serializes.
 */
package app.soldenix.api

import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.IbanForm
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SoldeNixApi {
    /**
     * Retrofit drops a query parameter whose value is null, so either filter can be left out of
     * the URL.
     */
    @GET("facture/v1.0/ibans/users/current")
    @Headers("Accept: application/json")
    suspend fun getCurrentIban(@Query("cid") cid: String?, @Query("lastCreated") lastCreated: Boolean?): Response<Iban>

    @POST("facture/v1.0/soldeNix/users/current/contracts/{cid}/ibanForm")
    @Headers("Accept: application/json")
    suspend fun postIbanForm(
        @Path("cid") contractId: String,
        @Body body: RequestBody
    ): Response<IbanForm>

    @GET("facture/v1.0/soldeNix/users/current")
    @Headers("Accept: application/json")
    suspend fun getPaymentMeans(): Response<List<SoldeNixContract>>

    @GET("facture/v1.0/soldeNix/users/current/contracts/{cid}")
    @Headers("Accept: application/json")
    suspend fun getSoldeNixContract(@Path("cid") contractId: String?): Response<SoldeNixContract>

    @POST("facture/v1.0/soldeNixUpdates/users/current/contracts")
    @Headers("Accept: application/json")
    suspend fun postSoldeNixUpdates(@Body body: RequestBody?): Response<SoldeNixUpdatesResponse>
}
