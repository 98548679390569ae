/*
 * Declares Retrofit suspend endpoints for discount rights: reading a beneficiary's sponsor,
 * posting a discount action, and listing a contract's discount-right advantages. Each call returns
 * a Response, so callers must check the HTTP status themselves.
 */
package o2.api

import com.orange.care.o2.model.o2.DiscountRightResponse
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DiscountRightApi {

    @Headers("Accept: application/json")
    @GET("discountRights/beneficiaries/{cid}/sponsor")
    suspend fun getBeneficiarySponsor(
        @Path("cid") cid: String?
    ): Response<O2ResponseBeneficiarySponsor>

    /**
     * Only the status matters here, because a Void response has no body to read. The caller
     * supplies the RequestBody already encoded.
     */
    @Headers("Accept: application/json")
    @POST("discountRights/discount")
    suspend fun postDiscount(
        @Query("cid") cid: String?,
        @Query("action") action: String?,
        @Body body: RequestBody
    ): Response<Void>

    /**
     * Unlike the other two calls, this one asks for version 3 in its Accept header.
     */
    @Headers("Accept: application/json;version=3")
    @GET("offreoptions/offer/contracts/{cid}/advantages/discountRights")
    suspend fun getDiscountRights(
        @Path("cid") cid: String?,
        @Query("advantageId") advantageId: String,
    ): Response<DiscountRightResponse>

}
