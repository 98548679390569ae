/*
 * Retrofit call for dashboard subscriptions. Its user_type and user query values are fixed in the
 * path, so callers pass nothing.
 */
package dashboard

import com.orange.care.dashboard.model.DashboardSubscriptionsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface SubscriptionsApi {
    @Headers("Accept: application/json")
    @GET("dashboard/subscriptions?user_type=oidval&user=current")
    suspend fun getSubscriptions(): Response<DashboardSubscriptionsResponse>
}
