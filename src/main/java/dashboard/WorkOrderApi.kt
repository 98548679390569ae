/*
 * Retrofit call that fetches one work order; its ID forms the whole relative path under the base
 * URL.
 */
package dashboard

import com.orange.care.dashboard.model.DashBoardGeoLocWorkOrder
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface WorkOrderApi {
    @Headers("Accept: application/json")
    @GET("{workOrderId}")
    suspend fun fetchWorkOrder(@Path("workOrderId") workOrderId: String?): Response<DashBoardGeoLocWorkOrder?>
}
