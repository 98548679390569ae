/*
 * Fetches one work order through the provider's WorkOrderApi. For a successful response, it copies
 * the retryAfter header into the body, then returns the same response.
 */
package dashboard

import com.orange.care.dashboard.model.DashBoardGeoLocWorkOrder
import retrofit2.Response

/**
 * Requête du workorder géolocalisé
 */
class WorkOrderRequest(
    private val mApiProvider: DashboardApiProvider,
    private val mWorkorderId: String?
) {

    suspend fun fetch(): Response<DashBoardGeoLocWorkOrder?> {
        val api = mApiProvider.api as WorkOrderApi
        val response: Response<DashBoardGeoLocWorkOrder?> = api.fetchWorkOrder(mWorkorderId)
        if(response.isSuccessful) {

            // Traitement du header à valeur == 0 (à ignorer, càd pas de retryAfter)
            val headerValue = response.headers().get("retryAfter")
            headerValue?.let {
                val body: DashBoardGeoLocWorkOrder? = response.body()
                body?.let {
                    val value: Long? = headerValue.toLongOrNull()
                    // For example, "30" gives 30, while "0" or a non-numeric value gives null;
                    // with no header or no body, nothing is set.
                    body.retryAfter = if (value == 0L) null else value
                }
            }
        }
        return response
    }

}
