/*
 * Declares Retrofit suspend endpoints for portfolio operations: simulating discount rights when
 * one contract is excluded, starting or updating the current add-contract process, unlocking
 * contracts and deleting a contract. Request bodies are raw RequestBody values, so callers
 * serialize the JSON themselves. Each call returns a Response wrapper, so HTTP error codes come
 * back for the caller to check rather than as exceptions.
 */
package portfolio.api

import com.orange.care.portfolio.model.DiscountRightsResponse
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioDeleteResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PortfolioManagerApi {
    // GET /portfoliomanager/discountRights/simulateContractExclusion/$cid
    @Headers("Accept: application/json;version=1")
    @GET("portfoliomanager/discountRights/simulateContractExclusion/{cid}")
    suspend fun simulateContractExclusion(
        @Path("cid") cid: String,
    ): Response<ArrayList<DiscountRightsResponse>>

    /**
     * addContract and updateContract target the same path and differ only in the HTTP method, POST
     * here and PUT below.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("portfoliomanager/v1.0/addContractProcesses/current")
    suspend fun addContract(@Body body: RequestBody): Response<PortfolioAddContractResponse>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("portfoliomanager/v1.0/addContractProcesses/current")
    suspend fun updateContract(@Body body: RequestBody): Response<PortfolioAddContractResponse>

    /**
     * The Void type means no response body is decoded, so callers learn the outcome only from the
     * status code.
     */
    @Headers("Content-Type: application/json", "Accept: application/json;version=1")
    @POST("portfoliomanager/contracts/unlock")
    suspend fun unlockContracts(@Body body: RequestBody): Response<Void>

    /**
     * Retrofit URL-encodes the cid value before inserting it into the path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @DELETE("portfoliomanager/v1.0/contractSelector/users/current/contracts/{cid}")
    suspend fun deleteContract(@Path("cid") cid: String): Response<PortfolioDeleteResponse>
}
