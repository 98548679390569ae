/*
 * Declares the Retrofit endpoints for reading a family and its advantages, and for adding,
 * removing or updating its members. Every call is a suspend function that returns Response. An
 * HTTP error status therefore comes back as a value for the caller to check, not as an exception.
 */
package family.api

import com.orange.care.family.model.Family
import com.orange.care.family.model.CalmeLin
import com.orange.care.family.model.FamilyMember
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FamilyApi {

    /**
     * Only this endpoint requests version 4 of the JSON format. The two booleans are sent as true
     * or false query values.
     */
    @Headers("Accept: application/json;version=4")
    @GET("cockpitFamille/families")
    suspend fun getFamilies(
            @Query("creation") create: Boolean,
            @Query("withRoles") withRoles: Boolean
    ): Response<Family>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("cockpitFamille/families/{fid}/members/{mid}")
    suspend fun deleteMember(
            @Path("fid") familyId: String?,
            @Path("mid") memberId: String
    ): Response<FamilyMember>

    /**
     * Bodies are passed as raw RequestBody, so callers serialize the JSON themselves and must
     * match the declared Content-Type.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("cockpitFamille/families/{fid}/members")
    suspend fun addMember(
            @Path("fid") familyId: String?,
            @Body body: RequestBody
    ): Response<FamilyMember>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("cockpitFamille/families/{fid}/members/{mid}/updateAssociatedContracts")
    suspend fun updateAssociatedContracts(
            @Path("fid") familyId: String?,
            @Path("mid") memberId: String?,
            @Body body: RequestBody
    ): Response<FamilyMember>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("cockpitFamille/families/{fid}/members/{mid}/updatePersonalInfo")
    suspend fun updatePersonalInfo(
            @Path("fid") familyId: String?,
            @Path("mid") memberId: String?,
            @Body body: RequestBody
    ): Response<FamilyMember>

    /**
     * Takes no family id, unlike the member endpoints.
     */
    @Headers("Accept: application/json")
    @GET("cockpitFamille/familyAdvantages")
    suspend fun getFamilyAdvantages(): Response<CalmeLin>
}
