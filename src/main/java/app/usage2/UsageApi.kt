package app.usage2

import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterPostResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Contract usage API
 */
interface UsageApi {

    /**
     * GetUsage
     * @param cid contract id
     * @param userType user type query parameter (optional)
     * @param user user query parameter (optional)
     */
    @Headers("Accept: application/json;version=3")
    @GET("usages/usagesControl/contracts/{cid}")
    suspend fun fetchContractUsage(
        @Path("cid") cid: String,
        @Query("user_type") userType: String? = null,
        @Query("user") user: String? = null): Response<Aster>

    /**
     * PostUsage
     * @param cid contract id
     * @param data json post data
     * @param userType user type query parameter (optional)
     * @param user user query parameter (optional)
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json;version=3")
    /**
     * Same path as the GET above; the POST adds a JSON Content-Type. Null userType or user are
     * left out of the query string. Both return the raw Response, so callers must check the status
     * code themselves.
     */
    @POST("usages/usagesControl/contracts/{cid}")
    suspend fun postContractUsage(
        @Path("cid") cid: String,
        @Body data: RequestBody,
        @Query("user_type") userType: String? = null,
        @Query("user") user: String? = null): Response<AsterPostResponse>
}
