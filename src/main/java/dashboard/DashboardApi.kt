/*
 * Retrofit declaration of the dashboard GET call. The Accept header asks for response version 7,
 * and null optional query values are left out of the URL.
 */
package dashboard

import com.orange.care.dashboard.model.Dashboard
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DashboardApi {
    @Headers("Accept: application/json;version=7")
    @GET("dashboard")
    suspend fun getDashboard(@Query("item_type") itemType: String?,
                             @Query("item_value") itemValue: String?,
                             @Query("requestedUniverse") requestedUniverse: String,
                             @Query("display") display: String?): Response<Dashboard>

}
