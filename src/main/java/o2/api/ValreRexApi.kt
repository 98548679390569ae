/*
 * Declares Retrofit suspend endpoints for one contract's offer: its details, components,
 * advantages, eligibilities, installed options, option partners, option cancellation data and
 * destination info, plus a call that cancels an installed option. Every call places the contract
 * id in the path. Retrofit throws IllegalArgumentException for a null path value before sending,
 * so a nullable cid never makes the id optional. Each call returns a Response, so status handling
 * is left to callers. URLs with v2.0 or v3.0 send a plain JSON Accept header, while unversioned
 * URLs request version 3 through that header.
 */
package o2.api

import com.orange.care.o2.model.o2.Eligibilities
import com.orange.care.o2.model.o2.LanmeZo
import com.orange.care.o2.model.o2.O2PartnerOptionLink
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import com.orange.care.o2.model.o2.cancellation.O2CancellationConfirm
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.details.O2Component
import com.orange.care.o2.model.o2.details.LanmeZoDetails
import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption
import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ValreRexApi {

    @Headers("Accept: application/json")
    @POST("offreoptions/v2.0/offer/users/current/contracts/{cid}/installedOptions/{codeOption}/cancel")
    suspend fun cancelInstalledOption(
        @Path("cid") cid: String?,
        @Path("codeOption") optionCode: String?
    ): Response<O2CancellationConfirm>

    @Headers("Accept: application/json;version=3")
    @GET("offreoptions/offer/contracts/{cid}/components/{componentType}")
    suspend fun getComponent(
        @Path("cid") cid: String?,
        @Path("componentType") componentType: String?
    ): Response<O2Component>

    @Headers("Accept: application/json;version=3")
    @GET("offreoptions/offer/contracts/{cid}/advantages")
    suspend fun getAdvantages(@Path("cid") cid: String?): Response<O2ResponseAdvantage>

    @Headers("Accept: application/json;version=3")
    @GET("offreoptions/offer/contracts/{cid}/details")
    suspend fun getOfferDetails(@Path("cid") cid: String?): Response<LanmeZoDetails>

    @Headers("Accept: application/json;version=3")
    @GET("offreoptions/offer/contracts/{cid}/eligibilities")
    suspend fun getEligibilities(@Path("cid") cid: String?): Response<Eligibilities>

    /**
     * All four query parameters are non-null, so each one is sent on every call.
     */
    @Headers("Accept: application/json")
    @GET("offreoptions/v2.0/offer/contracts/{cid}/installedOptions/{codeOption}/partners")
    suspend fun getOptionPartners(
        @Path("cid") cid: String?, @Path("codeOption") optionCode: String?,
        @Query("name") name: String, @Query("scope") scope: String,
        @Query("user") user: String, @Query("user_type") userType: String
    ): Response<O2PartnerOptionLink>

    @Headers("Accept: application/json")
    @GET("offreoptions/v2.0/offer/contracts/{cid}")
    suspend fun getOffer(@Path("cid") cid: String?): Response<LanmeZo>

    /**
     * The response body is deserialized as a list of installed options.
     */
    @Headers("Accept: application/json;version=3")
    @GET("offreoptions/offer/contracts/{cid}/installedOptions")
    suspend fun getInstalledOptions(@Path("cid") cid: String?): Response<java.util.ArrayList<LanmeZoInstalledOption>>

    /**
     * The fixed fields=cancellation query is part of the relative URL, so every call sends it.
     */
    @Headers("Accept: application/json")
    @GET("offreoptions/v2.0/offer/contracts/{cid}/installedOptions/{codeOption}?fields=cancellation")
    suspend fun getOptionCancellation(
        @Path("cid") cid: String?, @Path("codeOption") optionCode: String?
    ): Response<O2CancellationOption>

    /**
     * A null destCodeFrom or destCodeTo is left out of the query string, while user and user_type
     * are always sent.
     */
    @Headers("Accept: application/json")
    @GET("offreoptions/v3.0/offer/contracts/{cid}/destinationInfos")
    suspend fun getDestinationInfos(
        @Path("cid") cid: String?,
        @Query("destCodeFrom") destCodeFrom: String?,
        @Query("destCodeTo") destCodeTo: String?,
        @Query("user") user: String,
        @Query("user_type") userType: String
    ): Response<O2DestinationInfosResponse>
}
