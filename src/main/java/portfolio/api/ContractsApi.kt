/*
 * Declares a Retrofit endpoint that fetches the portfolio of contracts as JSON, with every query
 * parameter optional.
 */
package portfolio.api

import com.orange.care.portfolio.model.Contracts
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

public interface ContractsApi {
    /**
     * Retrofit leaves any query parameter passed as null out of the URL, so callers send only the
     * filters they set.
     */
    @Headers("Accept: application/json;version=1")
    @GET("portfoliomanager/portfolio")
    suspend fun getContracts(
        @Query("user_type") user_type: String? = null,
        @Query("user") user: String? = null,
        @Query("filter") filter: String? = null,
        @Query("includeContracts") includeContracts: Boolean? = null,
        @Query("includeFamilies") includeFamilies: Boolean? = null,
        @Query("includeServices") includeServices: Boolean? = null,
        @Query("suggestDisplay") suggestDisplay: String? = null
    ): Response<Contracts>
}
